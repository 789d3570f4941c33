package app.ui.list

import media.ListEntry

/**
 * Told which media entry the user tapped in a picker grid.
 */
interface MediaSelectionListener {
    fun onMediaSelected(entry: ListEntry)
}
