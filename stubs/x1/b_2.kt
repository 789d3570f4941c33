// Stand-in for obfuscated library names: called members only (a deferred releaser swapping two pending lists under lock a).
package x1

open class a_2
class b_2 {
    @JvmField val a = Any()
    @JvmField var d: Any? = ArrayList<a_2>()
    @JvmField var c_3: Any? = ArrayList<a_2>()
}
