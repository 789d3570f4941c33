// Stand-in for obfuscated Retrofit names: the call, response and callback types joined to Retrofit's own.
package kc

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

typealias d_2<T> = Call<T>
typealias m0_2<T> = Response<T>

/** Retrofit's Callback under its obfuscated member names: f = onResponse, u = onFailure. */
interface g<T> : Callback<T> {
    fun f(call: Call<T>, response: Response<T>)
    fun u(call: Call<T>, e: Throwable)

    override fun onResponse(call: Call<T>, response: Response<T>) = f(call, response)
    override fun onFailure(call: Call<T>, t: Throwable) = u(call, t)
}

/** future completed by a Retrofit callback */
typealias h_2<T> = java.util.concurrent.CompletableFuture<T>
/** the request tag naming the service method */
typealias r = retrofit2.Invocation
