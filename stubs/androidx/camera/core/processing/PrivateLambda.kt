// Stand-in for obfuscated library names: a library's private lambda body (Java lambda$NAME$n, Kotlin NAME$lambda$n), reached by reflection.
package androidx.camera.core.processing

import java.lang.reflect.Modifier

/** Runs target's private lambda of [name] with args; a Class target means a static lambda, a static one may take target first. */
fun invokeLambda(target: Any?, name: String, vararg args: Any?): Any? {
    val cls = target as? Class<*> ?: target!!.javaClass
    // A posted body returns nothing, so a void lambda is preferred over a same-shaped resolver.
    val m = cls.declaredMethods.filter {
        (it.name.startsWith("lambda\$$name\$") || it.name.startsWith("$name\$lambda")) &&
            (it.parameterCount == args.size || (target !is Class<*> && Modifier.isStatic(it.modifiers) && it.parameterCount == args.size + 1))
    }.minBy { if (it.returnType == Void.TYPE) 0 else 1 }
    m.isAccessible = true
    val static = Modifier.isStatic(m.modifiers)
    val all = if (static && target !is Class<*> && m.parameterCount == args.size + 1) arrayOf(target, *args) else arrayOf(*args)
    return m.invoke(if (static) null else target, *all)
}

/** A library lambda that the served library version lacks: nothing to run. */
fun missingLambda(target: Any?) {}
