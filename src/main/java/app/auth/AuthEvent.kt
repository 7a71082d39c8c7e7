package app.auth

/** What a sign-in attempt was: a login or a sign-up. */
enum class AuthAction { Login, Signup }

/**
 * The outcome of one sign-in attempt, as the sign pages track it: the method ("method" to
 * "Email"), the result ("is_success" to true) and, on failure, the reason ("fail_reason" to the
 * message).
 */
data class AuthEvent(
    val action: AuthAction,
    val methodPair: Pair<String, Any?>,
    val resultPair: Pair<String, Any?>,
    val failReason: Pair<String, Any?>?
)
