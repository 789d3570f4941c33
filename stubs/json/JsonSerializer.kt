// Stand-in for an obfuscated JSON library name: hands on to Gson (class first, then the JSON text).
package json

import com.google.gson.Gson

class JsonSerializer {
    private val gson = Gson()
    fun <T> fromJson(cls: Class<T>, json: String?): T = gson.fromJson(json, cls)
    fun toJson(value: Any?): String = gson.toJson(value)
}
