// Stand-in for an obfuscated library name: called members only.
package app.task

fun interface CenterVideoRunnable {
    fun update()
}
