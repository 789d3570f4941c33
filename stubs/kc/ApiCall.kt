// Stand-in for obfuscated Retrofit names: the executor-callback call (delegate = the raw call), its callback and response.
package kc

import retrofit2.Call

typealias ApiResponse = retrofit2.Response<Any?>
typealias ApiCallback = retrofit2.Callback<Any?>

interface ApiCall : Call<Any?> {
    val delegate: Call<Any?>
}
