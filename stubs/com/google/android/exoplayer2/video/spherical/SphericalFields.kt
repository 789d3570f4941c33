// Stand-in for obfuscated library names: SphericalGLSurfaceView's private surfaceTexture (g), surface (h) and videoSurfaceListeners (a).
package com.google.android.exoplayer2.video.spherical

import android.graphics.SurfaceTexture
import android.view.Surface

private fun field(name: String) = SphericalGLSurfaceView::class.java.getDeclaredField(name).apply { isAccessible = true }

var SphericalGLSurfaceView.g: SurfaceTexture?
    get() = field("surfaceTexture").get(this) as SurfaceTexture?
    set(value) = field("surfaceTexture").set(this, value)
var SphericalGLSurfaceView.h: Surface?
    get() = field("surface").get(this) as Surface?
    set(value) = field("surface").set(this, value)
val SphericalGLSurfaceView.a: java.util.concurrent.CopyOnWriteArrayList<*>
    get() = field("videoSurfaceListeners").get(this) as java.util.concurrent.CopyOnWriteArrayList<*>
