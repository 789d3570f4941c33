// Stand-in for an obfuscated library name: called members only (default bodies, so each implementer overrides what it has).
package collection

interface DequeFactory {
    fun of(): Any = ArrayList<Any>()
}
