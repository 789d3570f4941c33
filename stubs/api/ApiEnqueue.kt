// Stand-in for an obfuscated Retrofit name: enqueue of a typed Call with the untyped ApiCallback.
package api

import retrofit2.Call
import retrofit2.Callback

@Suppress("UNCHECKED_CAST")
fun Call<*>.enqueue(callback: ApiCallback) = (this as Call<Any?>).enqueue(callback as Callback<Any?>)
