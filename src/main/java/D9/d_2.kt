/*
 * Reads a chunked body: p holds the bytes left in the current chunk, starting at -1 before the
 * first, and q turns false after the zero-size last chunk.
 */
package D9

import B9.m
import L9.j_2
import java.net.ProtocolException
import java.util.concurrent.TimeUnit
import x9.D_2
import x9.v_2
import x9.x_2

class d_2(holder: h_2, url: x_2) : b_2(holder) {
    val r: h_2 = holder
    val o: x_2 = url
    var p = -1L
    var q = true
    override fun s(sink: L9.h_2, byteCount: Long): Long {
        if (e) throw IllegalStateException("closed")
        if (!q) return -1L
        if (p == 0L || p == -1L) {
            // The line read here is the CRLF ending the previous chunk's data, skipped before the
            // next size line.
            if (p != -1L) {
                (r.a as j_2).t()
            }
            try {
                p = (r.a as j_2).N()
                val extensions = (r.a as j_2).t().trim()
                // The size must not be negative, and any text after it must start with ';'.
                if (p < 0L || extensions.isNotEmpty() && !extensions.startsWith(";")) {
                    throw ProtocolException(
                        "expected chunk size and optional extensions" + " but was \"$p$extensions\""
                    )
                }
            } catch (e: NumberFormatException) {
                throw ProtocolException(e.message)
            }
            if (p == 0L) {
                q = false
                // Read the trailer lines up to the first empty one
                val reader = r.f as a_2
                val builder = n2.d_2(3)
                while (true) {
                    val line = (reader.n as j_2).D(reader.e)
                    reader.e -= line.length.toLong()
                    if (line.length == 0) {
                        // The trailer lines become r.g and go to C9.f_2.b with the URL before the
                        // body ends.
                        r.g = builder.d()
                        C9.f_2.b((r.d as D_2).v, o, r.g as v_2)
                        a()
                        break
                    }
                    builder.b(line)
                }
            }
            if (!q) return -1L
        }
        // At most 8192 bytes, and never past the chunk end; with p = 100, a request for 8192 reads
        // at most 100.
        val bytesRead = super.s(sink, minOf(byteCount, 8192L, p))
        if (bytesRead == -1L) {
            (r.e as m).k()
            val e = ProtocolException("unexpected end of stream")
            a()
            throw e
        }
        p -= bytesRead
        return bytesRead
    }

    override fun close() {
        if (e) return
        // When the body is unfinished and y9.c_2.g returns false, the connection is marked through
        // k and the body ends.
        if (q && !y9.c_2.g(this, TimeUnit.MILLISECONDS)) {
            (r.e as m).k()
            a()
        }
        e = true
    }
}
