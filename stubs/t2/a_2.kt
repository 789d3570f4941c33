// Stand-in for an obfuscated library name: called members only (Fresco's animated drawable backend:
// c = the animated image (c = frame count, d = loop count), e = frame durations in ms).
package t2

class a_2(@JvmField val c: Image, @JvmField val e: IntArray) {
    interface Image {
        fun c(): Int
        fun d(): Int
    }
}
