/*
 * Carries the first connect failure as its cause, recorded at first as both the first and the last
 * exception.
 */
package app.net.connection

import java.io.IOException

class RouteException(firstConnectException: IOException) : RuntimeException(firstConnectException) {
    val firstException: IOException = firstConnectException
    var lastException: IOException = firstConnectException
}
