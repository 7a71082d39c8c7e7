@file:JvmName("a_2")

package M9

import io.bytes.Buffer
import io.bytes.Options
import io.bytes.Segment

@JvmField
val HEX_DIGITS = "0123456789abcdef".toByteArray()

/**
 * Reads the line that ends at the newline index [newline] and skips its `\n` or `\r\n`
 * terminator.
 */
fun Buffer.readUtf8LineAt(newline: Long): String {
    // The index check keeps a line that starts at offset 0 from reading index -1. A preceding '\r'
    // is left out of the line, and both bytes of "\r\n" are skipped.
    if (newline > 0L && this[newline - 1] == '\r'.code.toByte()) {
        val line = readString(newline - 1, Charsets.UTF_8)
        skip(2L)
        return line
    }
    val line = readString(newline, Charsets.UTF_8)
    skip(1L)
    return line
}

/**
 * Returns the index of the longest option in [options] that is a prefix of this buffer, or -1
 * if none matches. If the buffer ends before a longer option could be ruled out, returns -2
 * when [selectTruncated] is true.
 */
fun Buffer.selectPrefix(options: Options, selectTruncated: Boolean): Int {
    // With an empty buffer no byte can be matched, so only the truncation flag decides between -2
    // and -1.
    val head = head ?: return if (selectTruncated) -2 else -1

    // On the first iteration, work with the values we already know to avoid repeating work.
    var segment: Segment? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var trieIndex = 0

    // The last matched option; returned when no longer option matches.
    var result = -1

    navigateTrie@ while (true) {
        // Each node starts with a byte code and the option index that matches at this point, or -1
        // when none does.
        val byteCode = trie[trieIndex++]
        val possibleResult = trie[trieIndex++]
        if (possibleResult != -1) {
            result = possibleResult
        }

        // A null segment means the input has run out. The result recorded just above is still
        // kept.
        if (segment == null) break@navigateTrie

        var nextStep: Int
        var nextPos: Int

        if (byteCode < 0) {
            // Scan node: the following bytes must all match in sequence.
            val trieLimit = trieIndex + byteCode * -1
            while (true) {
                // Masking with 0xff maps signed bytes to 0..255, the range stored in the trie.
                val dataByte = data[pos].toInt() and 0xff
                nextPos = pos + 1

                if (dataByte != trie[trieIndex++]) {
                    // No match to byte
                    return result
                }

                val indexMatch = trieIndex == trieLimit
                if (nextPos == limit) {
                    // Segments form a ring, so getting back to head means every buffered byte has
                    // been read.
                    segment = segment!!.next!!
                    nextPos = segment.pos
                    data = segment.data
                    limit = segment.limit

                    if (segment === head) {
                        // The buffer ended before the scan completed.
                        if (!indexMatch) break@navigateTrie
                        segment = null
                    }
                }
                if (indexMatch) {
                    nextStep = trie[trieIndex]
                    break
                }
                pos = nextPos
            }
        } else {
            // Select node: a list of possible next bytes followed by their next steps.
            val dataByte = data[pos].toInt() and 0xff
            nextPos = pos + 1
            val selectLimit = trieIndex + byteCode
            while (true) {
                if (trieIndex == selectLimit) return result

                if (dataByte == trie[trieIndex]) {
                    // The next steps are stored byteCode entries after the byte list. With 3
                    // bytes, the step for byte i is at trieIndex + 3.
                    nextStep = trie[trieIndex + byteCode]
                    if (nextPos == limit) {
                        segment = segment!!.next!!
                        nextPos = segment.pos
                        data = segment.data
                        limit = segment.limit

                        if (segment === head) {
                            segment = null
                        }
                    }
                    break
                }
                trieIndex++
            }
        }

        // A non-negative step is the matched option; a negative one is the next trie position.
        if (nextStep >= 0) return nextStep
        trieIndex = -nextStep
        pos = nextPos
    }

    // Reaching here means the input ended before the trie did, so a longer option could still
    // match.
    return if (selectTruncated) -2 else result
}
