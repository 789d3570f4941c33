// Stand-in for an obfuscated library name: called members only (a deferred release).
package y1

interface c {
    fun m()
}
