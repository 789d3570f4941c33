// Stand-in for an obfuscated Retrofit name: the executor-callback call (delegate = the raw call).
package kc

import retrofit2.Call

interface ApiCall : Call<Any?> {
    val delegate: Call<Any?>
}
