// Stand-in for an obfuscated QQ SDK name: called members only (the report manager: f() = params to send, c_3 = queued items,
// d = record the statistics). Nothing is ever queued here.
package u9

open class e {
    @JvmField val c_3: MutableList<Any?> = ArrayList()
    open fun f(): HashMap<String?, String?>? = null

    companion object {
        fun d(name: String, startTime: Long, requestSize: Long, responseSize: Long, resultCode: Int, extra: Any?) {}
    }
}
