/*
 * Starts the repeating camera preview once a capture session is configured for a VRActivity. It
 * stores the session on the activity and switches the request to continuous picture autofocus. The
 * request then runs on the activity's background handler.
 */
package app.gesture

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.util.Log
import com.calnevia.wallpaper.vr.VRActivity

class CameraSessionCallback(private val activity: VRActivity, private val requestBuilder: CaptureRequest.Builder) : CameraCaptureSession.StateCallback() {
    override fun onConfigured(session: CameraCaptureSession) {
        // Nothing to preview once the camera is gone
        if (activity.cameraDevice == null) {
            return
        }
        // The session is stored before the request is sent, so the activity holds it even if
        // starting the preview throws below.
        activity.captureSession = session
        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)

        try {
            // No capture callback is passed; a CameraAccessException is only logged, leaving the
            // session stored without preview frames.
            activity.captureSession?.setRepeatingRequest(requestBuilder.build(), null, activity.backgroundHandler)
        } catch (e: CameraAccessException) {
            Log.e("VRActivity", "Failed to start camera preview", e)
        }
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
    }
}
