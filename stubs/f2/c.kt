// Stand-in for an obfuscated library name: Fresco's AnimationInformation under its obfuscated members
// (c = frame count, d = loop count, i = frame duration); size is unknown (-1).
package f2

import com.facebook.fresco.animation.backend.AnimationInformation

interface c : AnimationInformation {
    fun c(): Int
    fun d(): Int
    fun i(i: Int): Int

    override fun getFrameCount() = c()
    override fun getLoopCount() = d()
    override fun getFrameDurationMs(frameNumber: Int) = i(frameNumber)
    override fun getLoopDurationMs() = (0 until c()).sumOf { i(it) }
    override fun width() = -1
    override fun height() = -1
}
