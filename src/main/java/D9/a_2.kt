package D9

import A5.N_2
import A5.s0_2
import B3.l
import B3.m
import B3.u_2
import B4.M_2
import L9.j_2
import android.os.SystemClock
import c4.i_2

class a_2 : l, m, i_2, n4.g_2 {
    /**
     * Set once by each constructor; toString prints the bit-set form only when it is 5.
     */
    val c: Int
    /**
     * Offset, bit word or deadline, depending on which methods use the object.
     */
    var e: Long

    var n: Any?

    constructor(kind: Int) {
        this.c = kind
        e = 0L
        n = null
    }

    constructor(delegate: Any?, offset: Long, kind: Int) {
        this.c = kind
        this.e = offset
        this.n = delegate
    }

    constructor(offset: Long, delegate: Any?, kind: Int) {
        this.c = kind
        this.e = offset
        this.n = delegate
    }

    constructor(currentIndex: B3.h_2, offset: Long) {
        c = 2
        // B4.b_2.f is given the condition that currentIndex.o is at least offset.
        B4.b_2.f(currentIndex.o >= offset)
        this.e = offset
        n = currentIndex
    }

    constructor(source: j_2) {
        c = 0
        e = 262144L
        n = source
    }

    override fun read(buf: ByteArray, from: Int, size: Int): Int  = (n as l).read(buf, from, size)
    override fun readFully(buf: ByteArray, from: Int, size: Int) {
        (n as l).readFully(buf, from, size)
    }
    override fun A(b: ByteArray, off: Int, len: Int, peek: Boolean): Boolean {
        return (n as l).A(b, off, len, peek)
    }
    override  fun f(b: ByteArray, off: Int, len: Int, peek: Boolean): Boolean {
        return (n as l).f(b, off, len, peek)
    }

    override fun h()  = (n as m).h()
    override  fun d(position: Int, length: Int, target: ByteArray) {
        (n as l).d(position, length, target)
    }

    override fun t() = true

    override fun r() = (n as l).r()

    override fun s(count: Int) {
        return (n as l).s(count)
    }

    override  fun F(count: Int) {
        return (n as l).F(count)
    }

    override  fun q(i: Long) = (n as B3.f_2).run { d4.j_2(null, c[i.toInt()], b[i.toInt()]) }

    override fun p(i: Long, size: Long): Long  = -9223372036854775807L

    /**
     * Table times come back relative to e; an entry of 5000 with e = 1000 gives 4000.
     */
    override  fun b(index: Long): Long = (n as B3.f_2).e[index.toInt()] - e

    override fun i(durationUs: Long, periodDurationUs: Long) : Long = (n as B3.f_2).d[durationUs.toInt()]

    override fun D(time: Long): Long = (n as B3.f_2).a.toLong()

    /**
     * Returns 0 while i is below e, and -1 from e on.
     */
    override fun c(i: Long) = if(e > i) 0 else -1

    override fun m(timeUs: Long, nowUs: Long)  = 0L

    override  fun a(durationUs: Long, writePositionUs: Long) : Long {
        // The target is durationUs + e, so the lookup runs in the table's own unshifted units.
        return M_2.f((n as B3.f_2).e, (durationUs + e), true).toLong()
    }

    override  fun E(bytesToSearch: Long, currentTimeUs: Long): Long = (n as B3.f_2).a.toLong()

    override  fun G() = 1

    /**
     * An underlying position of 1000 with e = 200 reads as 800.
     */
    override  fun getPosition() = (n as l).getPosition() - e

    override fun z() = 0L

    override fun j() = (n as l).j() - e

    override fun l(seekMap: u_2) {
        // The delegate gets this wrapper around seekMap, not seekMap itself.
        val wrapped = G3.c_2(this, seekMap)
        (n as m).l(wrapped)
    }

    override fun B() = (n as l).B() - e

    override fun k(i: Int): Long {
        // Only index 0 is accepted; the answer is always e.
        B4.b_2.f(i == 0)
        return e
    }

    override fun v(i: Long): List<*> = if(i >= e) {
        n as N_2
    } else {
        N_2.e
        s0_2.p
    }

    override  fun w(id: Int, type: Int) = (n as m).w(id, type)

    /**
     * Sets bit i; for 130 it adds nodes as needed and sets bit 2 of the node two links on.
     */
    fun O(i: Int) {
        if (i >= 64) {
            J()
            (n as a_2).O(i - 64)
        } else {
            e = e or (0x1L shl i)
        }
    }

    /**
     * Clears bit i; a missing node is not created, since its bits already count as clear.
     */
    fun H(i: Int) {
        if (i >= 64) {
            (n as a_2?)?.H(i - 64)
        } else {
            e = e and (1L shl i).inv()
        }
    }

    fun K(i: Int): Boolean {
        if (i >= 64) {
            // Reading a high bit still creates the nodes up to it.
            J()
            return (n as a_2).K(i - 64)
        }
        return (e and (0x1L shl i)) != 0L
    }

    /**
     * Inserts value at position i and moves bits i and above up by one; with e = 0b1011, i = 1 and
     * false, e becomes 0b10101.
     */
    fun L(i: Int, value: Boolean) {
        if (i >= 64) {
            J()
            (n as a_2).L(i - 64, value)
            return
        }
        // The highest bit moves over into the next word
        val carry = (0x1L shl 63) and e != 0L
        val mask = (0x1L shl i) - 1
        e =
            ((e and mask.inv()) shl 1) or (e and mask)
        if (value) {
            O(i)
        } else {
            H(i)
        }
        // Once a next node exists, its bit 0 gets the carry even when false, so all its bits move
        // up as well.
        if (carry || n as a_2? != null) {
            J()
            (n as a_2).L(0, carry)
        }
    }

    fun J() {
        if (n as a_2? == null) {
            n = a_2(5)
        }
    }

    /**
     * Removes bit i, moves higher bits down by one and returns whether the removed bit was set; e
     * = 0b1101 with i = 2 becomes 0b101.
     */
    fun M(i: Int): Boolean {
        if (i >= 64) {
            J()
            return (n as a_2).M(i - 64)
        }
        val mask = 0x1L shl i
        val wasSet = (e and mask) != 0L
        e = e and mask.inv()
        // The upper part, with bit i cleared, rotates right by one, so bit 63 always ends up 0
        // here.
        e = (e and (mask - 1)) or java.lang.Long.rotateRight((mask - 1).inv() and e, 1)

        val next = n as a_2?
        if (next != null) {
            // Bit 63 is refilled from the next node's bit 0 before that bit is removed there.
            if (next.K(0)) O(63)
            (n as a_2).M(0)
        }
        return wasSet
    }

    /**
     * Counts set bits below position i across the chain; e = 0b1011 with i = 3 gives 2.
     */
    fun I(i: Int): Int {
        val next = n as a_2?
        return if (next == null) {
            if (i >= 64) {
                e.countOneBits()
            } else {
                (e and ((0x1L shl i) - 1)).countOneBits()
            }
        } else if (i < 64) {
            (e and ((0x1L shl i) - 1)).countOneBits()
        } else {
            next.I(i - 64) + e.countOneBits()
        }
    }

    /**
     * Zeroes every word but keeps the nodes.
     */
    fun N() {
        e = 0L
        (n as a_2?)?.N()
    }

    // Keeps the first exception and throws it, with later ones suppressed, once 100 ms have passed
    fun P(n: Exception) {
        val now = SystemClock.elapsedRealtime()
        // The first exception is kept, and its deadline is 100 ms after its arrival.
        if (this.n as Exception? == null) {
            this.n = n
            e = 100L + now
        }
        // Exceptions passed before the deadline are not stored; the first call at or after it
        // throws the kept one, with only that call's exception suppressed, and clears n so a new
        // window can start.
        if (now >= e) {
            val pending = this.n as Exception
            if (pending !== n) {
                pending.addSuppressed(n)
            }
            val error = this.n as Exception
            this.n = null
            throw error
        }
    }

    override fun toString(): String {
        if(c == 5) {
            // Farther nodes print first, joined by "xx"; toBinaryString drops leading zeros in
            // each word.
            return "" + if (n as a_2? == null) {
                java.lang.Long.toBinaryString(e)
            } else {
                "${n}xx${java.lang.Long.toBinaryString(e)}"
            }
        }
        return super.toString()
    }
}
