// Stand-in for obfuscated library names: called members only (a player listener and its holder).
package p3

import n3.f0

class Holder(@JvmField val a: f0)
class r(@JvmField val b: Holder)
