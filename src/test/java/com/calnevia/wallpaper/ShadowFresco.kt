package com.calnevia.wallpaper

import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.memory.BitmapPoolType
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.imagepipeline.platform.PlatformDecoderOptions
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implements
import org.robolectric.config.ConfigurationRegistry

/**
 * The JVM host loads no Android .so files, so Fresco's default native memory chunks fail (the
 * UnsatisfiedLinkError is lost in its network executor and the request never ends). Here the app's
 * Fresco.initialize(context) gets Fresco's own Java-only pipeline: heap buffers, Java transcoder
 * (and, as LEGACY graphics ignore BitmapFactory's inBitmap, no pooled bitmaps there).
 * Registered for every test in robolectric.properties (shadows=).
 */
@Implements(Fresco::class)
class ShadowFresco {
    companion object {
        @JvmStatic
        @Implementation
        fun initialize(context: Context) {
            val b = ImagePipelineConfig.newBuilder(context).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
            if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.LEGACY) {
                b.setPoolFactory(PoolFactory(PoolConfig.newBuilder().setBitmapPoolType(BitmapPoolType.DUMMY).build()))
                b.experiment().setPlatformDecoderOptions(PlatformDecoderOptions(true, true))
            }
            Fresco.initialize(context, b.build(), null, false)
        }
    }
}
