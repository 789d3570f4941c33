package mediaselect

import app.ui.list.MediaSelectionListener

/** Receives the listener of a media item that was tapped. */
interface MediaSelectCallback {
    fun onSelected(listener: MediaSelectionListener)
}
