// Stand-in for an obfuscated library name: called members only (e = a listener that ignores every result).
package x8

object d_2 {
    @JvmField val e: z9.c = object : z9.c {
        override fun onComplete(jSONObject: Any?) {}
        override fun onCancel() {}
        override fun onError(uiError: z9.e?) {}
    }
}
