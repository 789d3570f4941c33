package com.calnevia.wallpaper.utils

/** A dialog button action; mode 3 is the plain cancel, which needs nothing beyond the dialog closing itself. */
class DialogActionListener(val mode: Int) : () -> Unit {
    override fun invoke() {}
}
