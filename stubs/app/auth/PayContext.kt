// Stand-in for an obfuscated library name that stands for several small holders: called members only.
package app.auth

open class PayContext(val first: Any? = null, val second: Any? = null, val flag: Boolean = false) {
    var client: Any? = null
    open fun onDescribeResponse(response: Any?) {}
    open fun onOptionsResponse(response: Any?) {}
    open fun onPauseResponse() {}
    open fun onPlayResponse(response: PayContext) {}
    open fun onSetupResponse(response: Any?) {}
}
