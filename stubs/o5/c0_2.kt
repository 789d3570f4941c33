// Stand-in for an obfuscated library name: called members only.
package o5

open class c0_2 {
    open fun c() {}
}
