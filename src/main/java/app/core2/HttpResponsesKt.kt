/*
 * Maps HTTP status codes to exceptions with Chinese messages, and turns a string into a JSON
 * request body. createStatusException returns null for 200 and an HttpStatusException otherwise.
 * toJsonRequestBody fills the media type reference, picks the charset, and encodes the string into
 * a ByteRequestBody.
 */
package app.core2

import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * Any code not listed, including other 2xx codes such as 201, still yields an exception with the
 * unknown-error message.
 */
fun createStatusException(code: Int): HttpStatusException? {
    val str: String = when (code) {
        HttpURLConnection.HTTP_OK        -> { /* 成功 */             return null;}
        HttpURLConnection.HTTP_ACCEPTED  -> "服务器已经接收请求，但尚未处理"
        HttpURLConnection.HTTP_CLIENT_TIMEOUT -> "服务器等候请求，发生了超时"
        HttpURLConnection.HTTP_BAD_REQUEST -> "服务器不理解请求的语法"
        HttpURLConnection.HTTP_UNAUTHORIZED -> "请求身份验证"
        HttpURLConnection.HTTP_FORBIDDEN   -> "服务器拒绝了请求"
        HttpURLConnection.HTTP_NOT_FOUND   -> "服务器找不到请求网页"
        HttpURLConnection.HTTP_BAD_METHOD  -> "服务器禁用了请求指定的方法"
        HttpURLConnection.HTTP_INTERNAL_ERROR -> "服务器遇到错误，无法去完成请求"
        HttpURLConnection.HTTP_NOT_IMPLEMENTED -> "服务器无法识别请求方法"
        HttpURLConnection.HTTP_BAD_GATEWAY -> "服务器作为网关或代理，从上游服务器收到无效的响应"
        HttpURLConnection.HTTP_UNAVAILABLE -> "服务器正在升级"
        HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> "服务器作为网关或代理，没能及时从上游服务器收到请求"
        HttpURLConnection.HTTP_VERSION     -> "服务器不支持请求所用的http版本协议"
        else                               -> "未知错误"
    }
    return HttpStatusException(code, str)
}

fun String.toJsonRequestBody() : ByteRequestBody {
    val type1 = "application/json".toMediaTypeOrNull()
    val contentTypeRef = Ref.ObjectRef<MediaType?>()
    contentTypeRef.element = type1

    var charset = Charsets.UTF_8
    // application/json has no charset parameter, so charset(null) is null. The charset therefore
    // stays UTF-8, and the type is rewritten to carry charset=utf-8. If a charset were present, it
    // would be used for encoding instead.
    if (type1 != null && type1.charset(null).also { charset = it ?: Charsets.UTF_8 } == null) {
        contentTypeRef.element = "$type1; charset=utf-8".toMediaTypeOrNull()
    }
    val bytes: ByteArray = this.toByteArray(charset)
    return ByteRequestBody(this, contentTypeRef, bytes)
}
