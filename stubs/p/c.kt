// Stand-in for an obfuscated library name: a condition variable (c = open).
package p

class c {
    private val variable = android.os.ConditionVariable()
    fun c() = variable.open()
}
