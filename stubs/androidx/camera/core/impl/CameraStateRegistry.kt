// Stand-in for a library name this camera version lacks: called members only.
package androidx.camera.core.impl

class CameraStateRegistry {
    fun interface OnOpenAvailableListener { fun onOpenAvailable() }
    fun interface OnConfigureAvailableListener { fun onConfigureAvailable() }
}
