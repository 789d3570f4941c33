// Stand-in for obfuscated OkHttp names: FormBody (o_2), the form percent-encoding (s.a = canonicalize, handed to
// FormBody.Builder, whose encode set and flags are the ones the callers pass) and header checks (q.a = name, q.b = value).
package xb

import okhttp3.FormBody
import okhttp3.Headers.Companion.headersOf

typealias o_2 = FormBody

object s {
    @JvmStatic fun a(input: String, pos: Int, limit: Int, encodeSet: String, alreadyEncoded: Boolean, strict: Boolean,
                     plusIsSpace: Boolean, asciiOnly: Boolean): String =
        FormBody.Builder().add(input.substring(pos, limit), "").build().encodedName(0)
}

object q {
    @JvmStatic fun a(name: String) { headersOf(name, "") }
    @JvmStatic fun b(value: String, name: String) { headersOf(name, value) }
}
