// Stand-in for an obfuscated library name: an OkHttp interceptor; kind 2 sets the User-Agent to `value`.
package bc

import okhttp3.Interceptor
import okhttp3.Response

class a_2(private val kind: Int, private val value: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(if (kind == 2) chain.request().newBuilder().header("User-Agent", value).build() else chain.request())
}
