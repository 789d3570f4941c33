package com.google.android.material.datepicker

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

// Focus-listener dispatcher of the project's minified code, written from its one caller; type picks the site.
class c(val type: Int, val target: Any) : View.OnFocusChangeListener {
    /** 2: leaving the app icon maker's text field hides the keyboard. */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}
