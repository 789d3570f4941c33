// Stand-in for a library name this constraintlayout version lacks: called members only.
package androidx.constraintlayout.motion.widget

import android.view.View

class ViewTransition {
    companion object {
        fun a(transition: ViewTransition, views: Array<View>) {}
    }
}
