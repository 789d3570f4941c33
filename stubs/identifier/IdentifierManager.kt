// Stand-in for an obfuscated library name: called members only.
package identifier

import java.lang.reflect.Method

object IdentifierManager {
    @JvmField
    var providerClass: Class<*>? = null
    @JvmField
    var provider: Any? = null
    @JvmField
    var idMethod: Method? = null
}
