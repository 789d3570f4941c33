/*
 * Finds the public Throwable.addSuppressed method once, when the object initializes, and exposes
 * it. The field is null if no overload matches exactly.
 */
package app.reflect

import java.lang.reflect.Method

object ThrowableReflection {
    @JvmField
    val addSuppressedMethod: Method? = Throwable::class.java.methods.let { allMethods ->
        for (method in allMethods) {
            if (method.name == "addSuppressed") {
                val parameterTypes = method.parameterTypes
                // The single parameter must be Throwable itself, since === compares class objects
                // and a subclass type would not match.
                if (parameterTypes.size == 1 && parameterTypes[0] === Throwable::class.java) {
                    return@let method
                }
            }
        }
        null
    }.also { _ ->
        for (method in Throwable::class.java.methods) {
            if (method.name == "getSuppressed") {
                break
            }
        }
    }
}
