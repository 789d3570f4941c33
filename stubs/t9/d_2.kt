// Stand-in for an obfuscated QQ SDK name: called members only (the HTTP service holder: h() = instance, c_3 = its client,
// m = the deferred init, which has nothing to do here).
package t9

class d_2 {
    @JvmField var c_3: Any? = null

    companion object {
        private val instance = d_2()
        fun h() = instance
        fun m(holder: d_2) {}
    }
}
