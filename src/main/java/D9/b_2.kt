/*
 * Reads a body from the input of connection holder n and ends it by moving the holder's state from
 * 5 to 6. A read failure calls k on n.e and ends the body before rethrowing.
 */
package D9

import B9.m
import L9.B_2
import L9.D_2
import L9.j_2
import L9.n_2
import java.io.IOException

abstract class b_2 : B_2 {
    val n: h_2
    val c: n_2
    var e: Boolean = false
    constructor(connection: h_2) {
        n = connection
        c = n_2((connection.a as j_2).c())
    }
    override fun s(sink: L9.h_2, byteCount: Long): Long {
        try {
            return (n.a as j_2).s(sink, byteCount)
        } catch (e: IOException) {
            (n.e as m).k()
            a()
            throw e
        }
    }
    override fun c(): D_2 = c

    fun a() {
        // State 6 means the body already ended; 5 ends it, and any other state is rejected.
        when(n.c) {
            6 -> return
            5 -> {
                h_2.i(n, c)
                n.c = 6
            }
            else -> throw IllegalStateException("state: ${n.c}")
        }
    }
}
