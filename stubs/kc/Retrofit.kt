// Stand-in for an obfuscated Retrofit name: the callback type joined to Retrofit's own.
package kc

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Retrofit's Callback under its obfuscated member names: f = onResponse, u = onFailure. */
interface g<T> : Callback<T> {
    fun f(call: Call<T>, response: Response<T>)
    fun u(call: Call<T>, e: Throwable)

    override fun onResponse(call: Call<T>, response: Response<T>) = f(call, response)
    override fun onFailure(call: Call<T>, t: Throwable) = u(call, t)
}
