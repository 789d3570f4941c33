// Stand-in for a library name this constraintlayout version lacks: called members only.
package androidx.constraintlayout.helper.widget

class Carousel {
    companion object {
        fun a(carousel: Carousel) {}
    }
}
