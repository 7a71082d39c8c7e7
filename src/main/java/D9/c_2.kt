/*
 * Writes a chunked body to the holder's output: each write becomes a size line, CRLF, the data and
 * CRLF, and close writes the zero-size last chunk and sets state 3.
 */
package D9

import L9.D_2
import L9.i_2
import L9.n_2
import L9.z_2

class c_2(val n: h_2) : z_2 {
    val c: n_2 = n_2((n.b as i_2).c())
    var e: Boolean = false
    @Synchronized override fun flush() {
        if (e) return 
        (n.b as i_2).flush()
    }
    override fun u(source: L9.h_2, byteCount: Long) {
        if (e) throw IllegalStateException("closed")
        // An empty write emits nothing, since a zero-size chunk would end the body.
        if (byteCount == 0L) return
        (n.b as i_2).i(byteCount)
        (n.b as i_2).J("\r\n")
        (n.b as i_2).u(source, byteCount)
        (n.b as i_2).J("\r\n")
    }
    override fun c(): D_2 = c
    @Synchronized override fun close() {
        if (e) return
        e = true
        (n.b as i_2).J("0\r\n\r\n")
        h_2.i(n, c)
        n.c = 3
    }
}
