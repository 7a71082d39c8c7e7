package app.zalrato

/** Events of a Selsaria device's Bluetooth link that a pairing screen listens to. */
interface SelsariaCallback {
    fun onSecurityChanged(secured: Boolean)

    fun onError(errorCode: Int)

    /** The result of a connect or trust request: [code] and [message] explain a failure. */
    fun onConnectionResult(success: Boolean, code: Int?, message: String?)

    fun onConnectionChanged(status: Int, connected: Boolean)
}
