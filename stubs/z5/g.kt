// Stand-in for an obfuscated library name: Gson's ObjectConstructor (A = construct).
package z5

import com.google.gson.internal.ObjectConstructor

interface g<T> : ObjectConstructor<T> {
    fun A(): T
    override fun construct(): T = A()
}
