// Stand-in for obfuscated library names: called members only (a seek map: h = durationUs, e = isSeekable; o_2 = unseekable).
package t3

interface t_2 {
    fun h(): Long
    fun e(): Boolean
}
class o_2(private val durationUs: Long) : t_2 {
    override fun h() = durationUs
    override fun e() = false
}
