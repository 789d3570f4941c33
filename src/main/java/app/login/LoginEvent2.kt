package app.login

data class LoginEvent2(val type: String) {
    /**
     * Logs show the name LoginEvent, not LoginEvent2.
     */
    override fun toString(): String = "LoginEvent(type=$type)"
}
