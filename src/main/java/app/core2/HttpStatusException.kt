/*
 * Exception carrying the HTTP status code alongside its readable message.
 */
package app.core2

class HttpStatusException(val statusCode: Int, msg: String) : Exception(msg)
