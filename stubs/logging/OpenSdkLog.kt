// Stand-in for the QQ SDK's log entry point: hands on to the SLog stand-in.
package logging

object OpenSdkLog {
    @JvmStatic fun log(tag: String, msg: String) = v9.a_2.J(tag, msg)
}
