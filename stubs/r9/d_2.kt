// Stand-in for an obfuscated library name: called members only (a stored UI listener, a).
package r9

class d_2(@JvmField val a: z9.c?)
