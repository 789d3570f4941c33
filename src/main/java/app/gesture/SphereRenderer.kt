/*
 * Draws a sphere of textured quads with OpenGL ES 2.0, seen from just inside it, using frames from
 * an external OES texture wrapped in a SurfaceTexture. onSurfaceCreated compiles and links the
 * shaders, creates the texture, the SurfaceTexture and its frame listener, then sets surfaceReady.
 * onSurfaceChanged sets the perspective projection. onDrawFrame latches the newest frame, builds
 * the MVP matrix from projection, view, pitch and yaw, and draws every quad as a four-vertex fan.
 * pitch and yaw are plain fields written by the touch handler and read on the GL thread during
 * each frame.
 */
package app.gesture

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.util.Log
import com.calnevia.wallpaper.vr.VRActivity
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Renderer for 3D sphere visualization in VR mode.
 *
 * Handles OpenGL ES rendering operations including:
 * - 3D sphere mesh generation
 * - Shader compilation and program creation
 * - Texture management and mapping
 * - View matrix transformations for VR viewing
 *
 * @property activity Associated [VRActivity] context
 * @property pitch Current vertical rotation angle
 * @property yaw Current horizontal rotation angle
 */
class SphereRenderer(private val activity: VRActivity) : GLSurfaceView.Renderer {
    // 类变量
    private var program = 0
    /**
     * Filled by onSurfaceChanged from the surface's aspect ratio.
     */
    private val projectionMatrix = FloatArray(16)
    /**
     * Set once in onSurfaceCreated. Rotation is applied each frame to mvpMatrix, not to this
     * matrix.
     */
    private val viewMatrix = FloatArray(16)
    /**
     * Rebuilt from projection and view every frame, so rotations never pile up across frames.
     */
    private val mvpMatrix = FloatArray(16)
    /**
     * Stays 0 if linking or texture generation fails, and in that case no SurfaceTexture is
     * created.
     */
    private var textureId = 0
    private var surfaceTexture: SurfaceTexture? = null
    private var surfaceReady = false

    /** Read by VRActivity, which opens the camera only once the texture exists. */
    val isSurfaceReady: Boolean get() = surfaceReady
    /**
     * Null until onSurfaceCreated has finished without an early return.
     */
    val texture: SurfaceTexture? get() = surfaceTexture
    /**
     * Degrees about the x axis, applied negated when drawing. The touch handler keeps it within
     * ±40.
     */
    var pitch = 0f
    /**
     * Degrees about the y axis, applied negated. Nothing bounds it; the rotation simply wraps
     * around.
     */
    var yaw = 0f

    // 着色器代码
    private val vertexShaderCode = """
            attribute vec3 a_Position;
            attribute vec2 a_TexCoord;
            varying vec2 v_TexCoord;
            uniform mat4 u_MVP;
            uniform mat4 u_TexMatrix;
            
            void main() {
                v_TexCoord = (u_TexMatrix * vec4(a_TexCoord.x, 1.0 - a_TexCoord.y, 0.0, 1.0)).xy;
                gl_Position = u_MVP * vec4(a_Position, 1.0);
            }
        """

    /**
     * samplerExternalOES needs the extension line and a texture bound to GL_TEXTURE_EXTERNAL_OES.
     * The vertex shader flips v (1 − y) before applying the SurfaceTexture transform matrix.
     */
    private val fragmentShaderCode = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 v_TexCoord;
            uniform samplerExternalOES u_Texture;
            
            void main() {
                gl_FragColor = texture2D(u_Texture, v_TexCoord);
            }
        """

    // 球体顶点数据
    private val vertices: FloatArray
    /**
     * Direct buffers in native byte order, so glVertexAttribPointer can read the floats in place.
     */
    private val vertexBuffer: FloatBuffer
    private val texCoordBuffer: FloatBuffer

    /**
     * Builds 18 × 36 = 648 quads, each stored as 4 corners. vertices therefore holds 648 × 12 =
     * 7776 floats and texCoords 648 × 8 = 5184.
     */
    init {
        // Initialize sphere geometry parameters
        val latitudeBands = 18
        val longitudeBands = 36
        // With radius 2.5 and the camera at z 0.3, the eye sits inside the sphere and every
        // surface point lies between the 0.1 and 100 clip planes.
        val radius = 2.5f

        // Generate sphere vertex coordinates and texture coordinates
        vertices = FloatArray(latitudeBands * longitudeBands * 12)
        val texCoords = FloatArray(latitudeBands * longitudeBands * 8)

        // Sphere vertex data generation algorithm
        for (longNumber in 0 until longitudeBands) {
            // long0 and long1 bound one slice around the y axis. With 36 bands, each slice spans
            // 2π/36, which is 10 degrees.
            val long0: Double = 2 * PI * longNumber / longitudeBands
            val long1: Double = 2 * PI * (longNumber + 1) / longitudeBands

            for (latNumber in 0 until latitudeBands) {
                // Latitude runs from 0 at the +y pole to π at the −y pole. cos gives the height
                // and sin the ring radius, and each of the 18 bands spans 10 degrees.
                val lat0: Double = PI * latNumber / latitudeBands
                val lat1: Double = PI * (latNumber + 1) / latitudeBands

                // 每个四边形有4个顶点，每个顶点3个坐标
                val baseIndex = (longNumber * latitudeBands + latNumber) * 12

                // Corners are stored in the order lat0/long0, lat1/long0, lat1/long1, lat0/long1.
                // Walking round the quad like this lets one 4-vertex triangle fan cover it.
                vertices[baseIndex + 0] = (radius * sin(lat0) * cos(long0)).toFloat()
                vertices[baseIndex + 1] = (radius * cos(lat0)).toFloat()
                vertices[baseIndex + 2] = (radius * sin(lat0) * sin(long0)).toFloat()

                vertices[baseIndex + 3] = (radius * sin(lat1) * cos(long0)).toFloat()
                vertices[baseIndex + 4] = (radius * cos(lat1)).toFloat()
                vertices[baseIndex + 5] = (radius * sin(lat1) * sin(long0)).toFloat()

                vertices[baseIndex + 6] = (radius * sin(lat1) * cos(long1)).toFloat()
                vertices[baseIndex + 7] = (radius * cos(lat1)).toFloat()
                vertices[baseIndex + 8] = (radius * sin(lat1) * sin(long1)).toFloat()

                vertices[baseIndex + 9] = (radius * sin(lat0) * cos(long1)).toFloat()
                vertices[baseIndex + 10] = (radius * cos(lat0)).toFloat()
                vertices[baseIndex + 11] = (radius * sin(lat0) * sin(long1)).toFloat()

                // Texture coordinate mapping (UV mapping)
                val texCoordIndex = (longNumber * latitudeBands + latNumber) * 8
                // u falls as longitude grows. Example: longNumber 9 gives u from 27/36 = 0.75 down
                // to 26/36 ≈ 0.722, so the full circle maps u from 1 to 0.
                texCoords[texCoordIndex + 0] = (longitudeBands - longNumber).toFloat() / longitudeBands
                // v goes from 0 at the top pole to 1 at the bottom pole, following the latitude
                // index.
                texCoords[texCoordIndex + 1] = latNumber.toFloat() / latitudeBands

                texCoords[texCoordIndex + 2] = (longitudeBands - longNumber).toFloat() / longitudeBands
                texCoords[texCoordIndex + 3] = (latNumber + 1).toFloat() / latitudeBands

                texCoords[texCoordIndex + 4] = (longitudeBands - longNumber - 1).toFloat() / longitudeBands
                texCoords[texCoordIndex + 5] = (latNumber + 1).toFloat() / latitudeBands

                texCoords[texCoordIndex + 6] = (longitudeBands - longNumber - 1).toFloat() / longitudeBands
                texCoords[texCoordIndex + 7] = latNumber.toFloat() / latitudeBands

            }
        }

        // 转换为OpenGL缓冲区
        val vb: ByteBuffer = ByteBuffer.allocateDirect(vertices.size * 4)
        // Native order makes GL read the floats exactly as put() wrote them.
        vb.order(ByteOrder.nativeOrder())
        vertexBuffer = vb.asFloatBuffer()
        vertexBuffer.put(vertices)
        // put() leaves the position at the end, so rewinding is needed or GL would start reading
        // past the data.
        vertexBuffer.position(0)

        val tb: ByteBuffer = ByteBuffer.allocateDirect(texCoords.size * 4)
        tb.order(ByteOrder.nativeOrder())
        texCoordBuffer = tb.asFloatBuffer()
        texCoordBuffer.put(texCoords)
        texCoordBuffer.position(0)
    }
    /**
     * Renders the current frame.
     *
     * Performs:
     * 1. Clears the color and depth buffers
     * 2. Updates transformation matrices based on the current pitch and yaw
     * 3. Draws the sphere mesh with current texture
     */
    override fun onDrawFrame(gl: GL10) {
        // Any exception from GL or updateTexImage is logged and the frame stays cleared, instead
        // of propagating out of the GL callback.
        try {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

            // 更新纹理
            surfaceTexture?.updateTexImage()

            // 获取纹理变换矩阵
            val texMatrix = FloatArray(16)
            // While surfaceTexture is null, texMatrix stays all zeros and every texture lookup
            // lands on one point.
            surfaceTexture?.getTransformMatrix(texMatrix)

            // 使用着色器程序
            GLES20.glUseProgram(program)
            // Uniform and attribute locations are looked up by name on every frame, not cached.
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "u_TexMatrix"), 1, false, texMatrix, 0)

            // 设置纹理
            val textureUniform = GLES20.glGetUniformLocation(program, "u_Texture")
            // Unit 0 is made active, the texture is bound to it, and the sampler is told to read
            // unit 0. All three must agree.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            GLES20.glUniform1i(textureUniform, 0)

            // 绑定顶点和纹理坐标
            val posAttrib = GLES20.glGetAttribLocation(program, "a_Position")
            GLES20.glEnableVertexAttribArray(posAttrib)
            GLES20.glVertexAttribPointer(posAttrib, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer)

            val texAttrib = GLES20.glGetAttribLocation(program, "a_TexCoord")
            GLES20.glEnableVertexAttribArray(texAttrib)
            GLES20.glVertexAttribPointer(texAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)

            Matrix.setIdentityM(mvpMatrix, 0)

            // 计算MVP矩阵
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0)

            // 应用视角旋转的逆变换（使相机旋转）
            Matrix.rotateM(mvpMatrix, 0, -pitch, 1.0f, 0.0f, 0.0f)
            // rotateM post-multiplies, so vertices get yaw first and pitch second. That keeps
            // pitch tilting about the screen's horizontal axis whatever the yaw.
            Matrix.rotateM(mvpMatrix, 0, -yaw, 0.0f, 1.0f, 0.0f)


            // 传递给着色器
            val mvpUniform = GLES20.glGetUniformLocation(program, "u_MVP")
            GLES20.glUniformMatrix4fv(mvpUniform, 1, false, mvpMatrix, 0)

            // 绘制球体
            val latitudeBands = 18
            // These counts must match those in init, because each quad's first vertex is (i × 18 +
            // j) × 4.
            val longitudeBands = 36

            // Inner faces are seen from the camera, so culling is turned off to draw every face
            // whatever its winding.
            GLES20.glDisable(GLES20.GL_CULL_FACE)

            for (i in 0 until longitudeBands) {
                for (j in 0 until latitudeBands) {
                    val index = (i * latitudeBands + j) * 4
                    // Example: i = 1, j = 2 starts at vertex (1 × 18 + 2) × 4 = 80. That matches
                    // the float offset 80 × 3 = 240, which is baseIndex in init.
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, index, 4)
                }
            }
            // 禁用顶点属性
            GLES20.glDisableVertexAttribArray(posAttrib)
            GLES20.glDisableVertexAttribArray(texAttrib)
        } catch (e: Exception) {
            Log.e("VRActivity", "Error in onDrawFrame", e)
        }
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)

        // 设置投影矩阵
        val ratio = width.toFloat() / height
        // 60-degree vertical field of view. Example: a 1080 × 1920 surface gives a ratio of
        // 0.5625, and a height of 0 would make the ratio Infinity.
        Matrix.perspectiveM(projectionMatrix, 0, 60f, ratio, 0.1f, 100f)
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        // 设置背景色
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)

        // 创建着色器程序
        val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode)
        val fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode)

        // 创建程序
        program = if (vertexShader != 0 && fragmentShader != 0) {
            val prog = GLES20.glCreateProgram()
            if (prog != 0) {
                GLES20.glAttachShader(prog, vertexShader)
                GLES20.glAttachShader(prog, fragmentShader)
                GLES20.glLinkProgram(prog)

                // 检查链接状态
                val linkStatus = IntArray(1)
                GLES20.glGetProgramiv(prog, GLES20.GL_LINK_STATUS, linkStatus, 0)
                if (linkStatus[0] != GLES20.GL_TRUE) {
                    Log.e("VRActivity", "Error linking program: ${GLES20.glGetProgramInfoLog(prog)}")
                    GLES20.glDeleteProgram(prog)
                    0
                } else {
                    prog
                }
            } else {
                0
            }
        } else {
            0
        }

        // 如果创建程序失败，记录错误并返回
        if (program == 0) {
            Log.e("VRActivity", "Failed to create OpenGL program")
            return
        }

        // 创建纹理
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]

        if (textureId == 0) {
            Log.e("VRActivity", "Failed to generate texture")
            return
        }

        // Edges are clamped and filtering is linear. Both are set on the external target, which is
        // where the SurfaceTexture's frames land.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_LINEAR
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR
        )

        // 创建SurfaceTexture
        surfaceTexture = SurfaceTexture(textureId)
        // Each new camera frame calls requestRender through the listener, so onDrawFrame runs and
        // latches the frame with updateTexImage.
        surfaceTexture?.setOnFrameAvailableListener(FrameAvailableListener(0, activity))
        // Set only after the texture and its listener exist.
        surfaceReady = true

        Log.d("VRActivity", "Surface texture created: $surfaceTexture")

        // 启用深度测试
        GLES20.glEnable(GLES20.GL_DEPTH_TEST)

        // 设置相机位置
        Matrix.setLookAtM(
            viewMatrix, 0,
            0.0f, 0.0f, 0.3f,  // 相机位置
            0.0f, 0.0f, -1.0f, // 观察点
            0.0f, 1.0f, 0.0f   // 上方向
        )
    }

    companion object {
        // 编译着色器
        fun compileShader(type: Int, shaderCode: String): Int {
            // Returns a shader handle, or 0 on failure. A shader that fails to compile is deleted
            // first, so callers only need to check for 0.
            val shader = GLES20.glCreateShader(type)
            if (shader == 0) {
                Log.e("VRActivity", "Failed to create shader of type $type")
                return 0
            }

            GLES20.glShaderSource(shader, shaderCode)
            GLES20.glCompileShader(shader)

            // 检查编译状态
            val compileStatus = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
            if (compileStatus[0] == 0) {
                Log.e("VRActivity", "Error compiling shader: ${GLES20.glGetShaderInfoLog(shader)}")
                GLES20.glDeleteShader(shader)
                return 0
            }

            return shader
        }
    }
}
