package app.auth

/** A Google or Facebook sign-in's result: the account id, the token the server checks, the service, the name and avatar. */
data class ThirdLoginInfo(
    val id: String,
    val token: String?,
    val type: String,
    val name: String?,
    val avatar: String?,
)

/** Hears how a Google or Facebook sign-in ended. */
interface ThirdLoginListener {
    fun onThirdLoginSuccess(info: ThirdLoginInfo, type: String)
    fun onThirdLoginError(type: String, error: Exception)
}
