// Stand-in for an obfuscated library name: the QQ SDK's action names and their request codes (b = action of a code).
package w9

object g {
    @JvmField val a: Map<String, Int> = mapOf(
        "shareToQQ" to 10103, "shareToQzone" to 10104, "addToQQFavorites" to 10105, "sendToMyComputer" to 10106,
        "shareToTroopBar" to 10107, "action_login" to 11101, "action_request" to 10100
    )

    @JvmStatic fun b(requestCode: Int): String? = a.entries.firstOrNull { it.value == requestCode }?.key
}
