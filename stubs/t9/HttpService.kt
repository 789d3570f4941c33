// Stand-in for the QQ SDK's obfuscated HTTP service (a_2: g = multipart POST, j = GET, a = form POST / timeouts)
// and its response (e: a = body, b = body size, c = request size, d = status), c = an OkHttp response.
package t9

import okhttp3.Response

interface a_2 {
    fun g(url: String, params: HashMap<String?, String?>?, files: HashMap<String?, ByteArray?>): e
    fun j(url: String, urlReqParams: String): e
    fun a(url: String, params: HashMap<String?, String?>?): e
    fun a(connectTimeoutMs: Long, readTimeoutMs: Long)
}

interface e {
    fun a(): String
    fun b(): Long
    fun c(): Int
    fun d(): Int
}

class c(private val response: Response, private val requestSize: Int) : e {
    private val body by lazy { response.body?.string().orEmpty() }
    override fun a() = body
    override fun b() = body.length.toLong()
    override fun c() = requestSize
    override fun d() = response.code
}
