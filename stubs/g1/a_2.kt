// Stand-in for an obfuscated library name: called members only (constructed with an initial size).
package g1

class a_2(@JvmField val a: Int)
