// Stand-in for an obfuscated library name: called members only (a list builder).
package t5

class MessageBuilder(private val queue: MutableList<Any?> = ArrayList()) {
    @Suppress("UNCHECKED_CAST")
    fun getQueue(): List<Any> = queue as List<Any>
    fun add(item: Any?) = apply { queue.add(item) }
    fun build(): List<Any?> = ArrayList(queue)
}
