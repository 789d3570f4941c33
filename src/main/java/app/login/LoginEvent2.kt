package app.login

data class LoginEvent2(val type: String) {
    // "login" is a successful login; "unlogin" a logout or account deletion
    val success: Boolean get() = type == "login"

    /**
     * Logs show the name LoginEvent, not LoginEvent2.
     */
    override fun toString(): String = "LoginEvent(type=$type)"
}
