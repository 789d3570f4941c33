// Stand-in for the obfuscated kotlin.Unit class; its one field a is Unit itself.
package ma

object l_2 {
    @JvmField
    val a: kotlin.Unit = kotlin.Unit
}
