// Stand-in for obfuscated library names: called members only (a pending product-details request).
package y4

class Holder(var value: Any?)
class PendingTask(val holder: Holder)
class Store { val entries = HashMap<String?, Any?>() }
class Registry(val store: Store)
open class Controller(val registry: Registry) {
    var updated = false
    open fun refresh() {}
}
class RequestContext(val controller: Controller) { var name: String? = null }
class Item(private val id: String?, private val result: Any?) {
    fun getId() = id
    fun getResult() = result
}
