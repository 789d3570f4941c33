// Stand-in for a library name this material version lacks: called members only.
package com.google.android.material.motion

class MaterialBackOrchestrator {
    fun startListeningForBackCallbacksWithPriorityOverlay() {}
}
