// Stand-in for ExoPlayer's extension-rtmp (not served, and it needs a native RTMP library): an
// rtmp:// source that fails to open, so the player reports the stream as unplayable to its
// listeners. Only the members the app calls.
package com.google.android.exoplayer2.ext.rtmp

import android.net.Uri
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSourceException
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.IOException

class RtmpDataSource : BaseDataSource(true) {

    class Factory : DataSource.Factory {
        override fun createDataSource(): RtmpDataSource = RtmpDataSource()
    }

    override fun open(dataSpec: DataSpec): Long {
        throw DataSourceException(
            IOException("RTMP is not available: ${dataSpec.uri}"), PlaybackException.ERROR_CODE_IO_UNSPECIFIED
        )
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int = throw IOException("not open")

    override fun getUri(): Uri? = null

    override fun close() {}
}
