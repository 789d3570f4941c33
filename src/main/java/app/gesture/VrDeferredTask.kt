package app.gesture

import com.calnevia.wallpaper.vr.VRActivity

/**
 * Deferred task runner for VR-related operations.
 *
 * @property activity The `VRActivity` instance.
 * @property action Task action identifier.
 */
class VrDeferredTask(private val activity: VRActivity, private val action: Int) : Runnable {
    /**
     * Executes the deferred task based on the provided action.
     */
    override fun run() {
        // In VrClickListener this runs on the GL thread through glSurfaceView.queueEvent. Action 0
        // opens the camera; any other value requests one render.
        when (action) {
            0 -> activity.openCamera()
            else -> activity.glSurfaceView.requestRender()
        }
    }
}
