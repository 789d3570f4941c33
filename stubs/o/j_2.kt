// Stand-in for an obfuscated library name: called members only (a holder of its web client in b).
package o

class j_2(@JvmField val b: Any?)
