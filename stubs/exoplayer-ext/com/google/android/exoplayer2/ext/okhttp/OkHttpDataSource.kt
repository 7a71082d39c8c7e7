// Stand-in for ExoPlayer's extension-okhttp (not served by the registries): an HTTP data source
// that reads media through the app's OkHttp client. Only the members the app calls.
package com.google.android.exoplayer2.ext.okhttp

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException
import com.google.android.exoplayer2.upstream.HttpUtil
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

class OkHttpDataSource private constructor(
    private val callFactory: Call.Factory,
    private val userAgent: String?,
    private val defaultProperties: Map<String, String>,
) : BaseDataSource(true), HttpDataSource {

    class Factory(private val callFactory: Call.Factory) : HttpDataSource.Factory {
        private var userAgent: String? = null
        private val defaultProperties = HashMap<String, String>()

        fun setUserAgent(userAgent: String?): Factory = apply { this.userAgent = userAgent }

        override fun setDefaultRequestProperties(properties: Map<String, String>): Factory = apply {
            defaultProperties.clear()
            defaultProperties.putAll(properties)
        }

        override fun createDataSource(): OkHttpDataSource = OkHttpDataSource(callFactory, userAgent, defaultProperties.toMap())
    }

    private val requestProperties = HashMap<String, String>()
    private var dataSpec: DataSpec? = null
    private var response: Response? = null
    private var stream: InputStream? = null
    private var bytesLeft = C.LENGTH_UNSET.toLong()

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        transferInitializing(dataSpec)
        val builder = Request.Builder().url(dataSpec.uri.toString())
        (defaultProperties + requestProperties + dataSpec.httpRequestHeaders).forEach { (k, v) -> builder.header(k, v) }
        // No "Accept-Encoding: identity" header is added when the spec does not allow gzip, unlike
        // ExoPlayer's OkHttpDataSource. OkHttp may therefore fetch and unzip gzip transparently
        // here.
        HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length)?.let { builder.header("Range", it) }
        userAgent?.let { builder.header("User-Agent", it) }
        builder.method(dataSpec.getHttpMethodString(), dataSpec.httpBody?.toRequestBody())
        val response = try {
            callFactory.newCall(builder.build()).execute()
        } catch (e: IOException) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN)
        }
        this.response = response
        // Every unsuccessful code is thrown here, 416 included. ExoPlayer's OkHttpDataSource
        // instead opens a 416 as an empty read when the requested position equals the document
        // size from Content-Range.
        if (!response.isSuccessful) {
            val body = response.body?.bytes() ?: ByteArray(0)
            val headers = response.headers.toMultimap()
            closeQuietly()
            throw HttpDataSource.InvalidResponseCodeException(
                response.code, response.message, null, headers, dataSpec, body
            )
        }
        // A server that ignores the range answers 200 with the whole body: skip to the position.
        val skip = if (response.code == 200 && dataSpec.position != 0L) dataSpec.position else 0L
        val stream = response.body!!.byteStream()
        this.stream = stream
        try {
            var left = skip
            while (left > 0) {
                val n = stream.skip(left)
                if (n <= 0) throw IOException("could not skip to position ${dataSpec.position}")
                left -= n
            }
        } catch (e: IOException) {
            closeQuietly()
            throw HttpDataSourceException(e, dataSpec, PlaybackException.ERROR_CODE_IO_UNSPECIFIED, HttpDataSourceException.TYPE_OPEN)
        }
        val contentLength = response.body!!.contentLength()
        bytesLeft = when {
            dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length
            contentLength != -1L -> contentLength - skip
            else -> C.LENGTH_UNSET.toLong()
        }
        transferStarted(dataSpec)
        return bytesLeft
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        if (bytesLeft == 0L) return C.RESULT_END_OF_INPUT
        val toRead = if (bytesLeft == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), bytesLeft).toInt()
        val read = try {
            stream!!.read(buffer, offset, toRead)
        } catch (e: IOException) {
            throw HttpDataSourceException.createForIOException(e, dataSpec!!, HttpDataSourceException.TYPE_READ)
        }
        if (read == -1) return C.RESULT_END_OF_INPUT
        if (bytesLeft != C.LENGTH_UNSET.toLong()) bytesLeft -= read
        bytesTransferred(read)
        return read
    }

    override fun getUri(): Uri? = response?.request?.url?.toString()?.let(Uri::parse)

    override fun getResponseCode(): Int = response?.code ?: -1

    override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap() ?: emptyMap()

    override fun setRequestProperty(name: String, value: String) {
        requestProperties[name] = value
    }

    override fun clearRequestProperty(name: String) {
        requestProperties.remove(name)
    }

    override fun clearAllRequestProperties() = requestProperties.clear()

    override fun close() {
        val wasOpen = response != null
        closeQuietly()
        if (wasOpen) transferEnded()
    }

    private fun closeQuietly() {
        response?.close()
        response = null
        stream = null
    }
}
