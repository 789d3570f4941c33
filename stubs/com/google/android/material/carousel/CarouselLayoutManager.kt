// Stand-in for a library name this material version lacks: called members only.
package com.google.android.material.carousel

class CarouselLayoutManager {
    companion object {
        fun k(manager: CarouselLayoutManager) {}
    }
}
