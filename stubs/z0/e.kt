// Stand-in for an obfuscated library name: called members only (a dismiss callback).
package z0

interface e {
    fun a()
}
