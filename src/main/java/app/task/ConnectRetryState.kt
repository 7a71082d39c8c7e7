package app.task

/** The retry budgets of one BtConnectingFragment pairing attempt. */
class ConnectRetryState {
    /** Resends of the bind code after a failed write. */
    var bindCodeRetry = 0
    /** Reconnects requested after a link drop. */
    var delayConnectCount = 0
    /** Retries after a connect timeout. */
    var count = 0
    /** Retries after the device rejected the Wi-Fi configuration (error 800). */
    var postConfigCount = 0
}
