package app.gesture

import android.graphics.SurfaceTexture
import com.calnevia.wallpaper.vr.VRActivity
import render.FrameFlagHolder

/**
 * Listener for frame availability notifications.
 *
 * @property kind Identifier for listener behavior type.
 * @property activity The associated VRActivity (kind 0) or FrameFlagHolder instance.
 */
class FrameAvailableListener(private val kind: Int, private val activity: Any) : SurfaceTexture.OnFrameAvailableListener {
    /**
     * Invoked when a new frame is available, either triggering a re-render or marking the frame as available,
     * based on the listener type.
     *
     * @param surfaceTexture The SurfaceTexture instance providing the new frame.
     */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        // The holder is typed Any, and kind decides the cast. Kind 0 needs a VRActivity and every
        // other kind a FrameFlagHolder; a mismatch throws ClassCastException.
        when (kind) {
            // This may be called on any thread; GLSurfaceView.requestRender is safe to call off
            // the GL thread.
            0 -> (activity as VRActivity).glSurfaceView.requestRender()
            else -> (activity as FrameFlagHolder).frameAvailable.set(true)
        }
    }
}
