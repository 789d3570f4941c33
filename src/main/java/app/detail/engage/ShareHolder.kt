package app.detail.engage

import android.view.View

/** Holds the view of a share entry; its context shows the share result. */
class ShareHolder(val view: View)
