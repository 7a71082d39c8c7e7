/*
 * Request body that writes a fixed byte array and reports its length, taking its media type from a
 * shared reference.
 */
package app.core2

import com.dorvitec.module.android.utils.ParamsStrRequestBody
import okhttp3.MediaType
import okio.BufferedSink
import kotlin.jvm.internal.Ref

class ByteRequestBody(s: String, private val contentTypeRef: Ref.ObjectRef<MediaType?>, private val bodyBytes: ByteArray) : ParamsStrRequestBody(s) {
    override fun contentType(): MediaType? {
        return contentTypeRef.element
    }

    /**
     * 写入请求数据
     */
    override fun writeTo(sink: BufferedSink) {
        sink.write(this.bodyBytes, 0, bodyBytes.size)
    }

    /**
     * Reports exactly the number of bytes writeTo emits.
     */
    override fun contentLength(): Long {
        return bodyBytes.size.toLong()
    }
}
