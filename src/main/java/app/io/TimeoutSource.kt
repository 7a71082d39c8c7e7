/*
 * Reads from a delegate source into the caller's buffer, reading at most 8192 bytes per call, and
 * mirrors each new chunk into a second sink. A shared closed flag makes sure the callback release
 * or the sink close happens at most once, whichever first ends the stream.
 */
package app.io

import app.http.HeaderParser
import app.ui3.MineTabCache
import io.bytes.Buffer
import io.bytes.BufferedSink
import io.bytes.BufferedSinkImpl
import io.bytes.BufferedSource
import io.bytes.Source
import io.bytes.Timeout
import java.io.IOException
import java.util.concurrent.TimeUnit

class TimeoutSource constructor(
    private val delegate: BufferedSource,
    private val timeoutCallback: MineTabCache,
    timeout: BufferedSinkImpl
) : Source {
    private var closed = false
    private val timeout: BufferedSink = timeout

    override fun read(sink: Buffer, byteCount: Long): Long {
        val read: Long
        try {
            //忽略byteCount，每次最多读取8192字节
            val maxCount = 8192L
            read = delegate.read(sink, maxCount)
        } catch (e: IOException) {
            if (!closed) {
                closed = true
                timeoutCallback.release()
            }
            throw e
        }


        //流结束
        if (read == -1L) {
            if (!closed) {
                closed = true
                timeout.close()
            }
            return -1L
        }

        //将新增的数据copy到缓存流中
        sink.copyTo(timeout.buffer(), sink.size - read, read)
        //写出已完整的segment
        timeout.emitCompleteSegments()
        return read
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        // Release happens only when discard returns false; if it returns true, closed stays false
        // and only the delegate is closed.
        if (!closed && !HeaderParser.discard(this, TimeUnit.MILLISECONDS)) {
            closed = true
            timeoutCallback.release()
        }
        delegate.close()
    }
}
