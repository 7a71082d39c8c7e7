/*
 * Presents several byte-array slices as one logical byte string, mapping each logical position to
 * a segment and an array position through directory. Size, byte access, comparison, hashing and
 * digests walk the slices in order without joining them. Text, base64, lowercase, toByteArray and
 * serialization first copy everything into one contiguous array through joinSegments. write
 * appends the slices to a buffer's circular segment list.
 */
package io.bytes

import java.security.MessageDigest
import kotlin.math.min
import segmented.segmentIndexOf
import util.arrayRangeEquals
import util.checkOffsetAndCount

/**
 * Byte string backed by several segments. [directory] holds the cumulative end offset of each
 * segment, followed by each segment's start position inside its array.
 */
class SegmentedByteString(
    @Transient @JvmField val segments: Array<ByteArray>,
    @Transient @JvmField val directory: IntArray
) : DeviceIdStore(DeviceIdStore.empty.data) {

    /**
     * Builds a contiguous copy and delegates to the base class, so each call costs a full copy.
     */
    override fun toString(): String {
        return DeviceIdStore(joinSegments()).toString()
    }

    override fun base64(): String {
        return DeviceIdStore(joinSegments()).base64()
    }

    /**
     * The last cumulative end offset is the total length. Example: 4 bytes from position 2 of one
     * array and 3 bytes from position 0 of another give directory [4, 7, 2, 0] and size 7.
     */
    override fun size() : Int {
        return directory[segments.size - 1]
    }

    override fun equals(other: Any?): Boolean {
        // The lengths must match before any byte is compared, and rangeEquals then checks the full
        // length.
        return other === this || other is DeviceIdStore && other.size() == this.size() && this.rangeEquals(other, this.size())
    }

    override fun rangeEquals(other: DeviceIdStore, byteCount: Int): Boolean {
        if (this.size() - byteCount < 0) {
            return false
        }
        var index = 0
        var otherOffset = 0
        var segmentIndex = this.segmentIndexOf(0)
        // Each pass compares the part of the current segment that lies within the first byteCount
        // bytes against other at the same offset. With directory [4, 7, 2, 0] and byteCount 6,
        // segment 0 gives copySize 4 from array position 2, and segment 1 gives copySize 2 from
        // position 0.
        while (index < byteCount) {
            val segmentOffset = if ((segmentIndex == 0)) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentOffset
            val copySize =
                min(byteCount, segmentSize + segmentOffset) - index
            if (!other.rangeEquals(
                    otherOffset,
                    this.segments[segmentIndex],
                    index - segmentOffset + directory[segments.size + segmentIndex], copySize
                )
            ) {
                return false
            }
            otherOffset += copySize
            index += copySize
            ++segmentIndex
        }
        return true
    }

    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        // Both ranges must lie inside their strings, or false is returned without comparing
        // anything.
        if (offset >= 0 && offset <= this.size() - byteCount && otherOffset >= 0 && otherOffset <= other.size - byteCount) {
            var stillOffset = offset
            var stillOtherOffset = otherOffset
            val endOffset = offset + byteCount
            // Starts at the segment holding offset, so the first slice may begin partway in, and
            // later slices begin at their segment's start.
            var segmentIndex = this.segmentIndexOf(offset)
            while (stillOffset < endOffset) {
                val segmentOffset = if ((segmentIndex == 0)) 0 else directory[segmentIndex - 1]
                val segmentSize = directory[segmentIndex] - segmentOffset
                val copySize =
                    min(endOffset, segmentSize + segmentOffset) - stillOffset
                if (!arrayRangeEquals(
                        segments[segmentIndex],
                        stillOffset - segmentOffset + directory[segments.size + segmentIndex], stillOtherOffset,
                        other, copySize
                    )
                ) {
                    return false
                }
                stillOtherOffset += copySize
                stillOffset += copySize
                ++segmentIndex
            }
            return true
        } else {
            return false
        }
    }

    override fun getByte(pos: Int): Byte {
        // Throws for any pos outside 0 until size.
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)
        val segment = segmentIndexOf(pos)
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        // Example with directory [4, 7, 2, 0]: pos 5 lies in segment 1, where segmentOffset is 4,
        // so segmentPos = 5 - 4 + 0 = 1.
        val segmentPos = pos - segmentOffset + directory[segments.size + segment]
        return segments[segment][segmentPos]
    }

    override fun hashCode(): Int {
        // Zero marks a hash not yet computed, so a string whose hash really is zero is recomputed
        // on every call.
        var result = this.cachedHashCode
        if (result != 0) {
            return result
        } else {
            var s = 0
            var result1 = 1
            val segmentCount = this.segments.size

            for (index in 0 until segmentCount) {
                val segmentOffset = this.directory[segmentCount + index]
                val nextSegmentOffset = this.directory[index]
                val segment: ByteArray = this.segments[index]
                // The slice length is this segment's end offset minus the previous one's, which s
                // holds.
                val limit = segmentOffset + (nextSegmentOffset - s)

                for (segmentPos in segmentOffset until limit) {
                    // Uses the same 31-based fold over bytes as a contiguous array, so equal
                    // contents give equal hashes however they are split.
                    result1 = segment[segmentPos] + 31 * result1
                }
                s = nextSegmentOffset
            }

            this.cachedHashCode = result1
            return result1
        }
    }

    override fun digest(algorithm: String): DeviceIdStore {
        val messageDigest = MessageDigest.getInstance(algorithm)
        var s = 0
        val segmentCount = this.segments.size

        for (index in 0 until segmentCount) {
            val segmentOffset = this.directory[segmentCount + index]
            val limit = this.directory[index]
            // Slices are fed in order, so the digest matches the digest of the joined bytes.
            messageDigest.update(this.segments[index], segmentOffset, limit - s)
            s = limit
        }
        val digest = messageDigest.digest()
        return DeviceIdStore(digest)
    }

    override fun utf8(): String {
        throw NullPointerException()
    }

    override fun toByteArray(): ByteArray {
        return joinSegments()
    }

    override fun write(buffer: Buffer, byteCount: Int) {
        // Appends the first byteCount bytes as new segments built on the same arrays; the last
        // slice is cut at byteCount.
        var segmentIndex = this.segmentIndexOf(0)
        var stillOffset = 0
        while (stillOffset < byteCount) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentOffset
            val copySize = min(byteCount, segmentSize + segmentOffset) - stillOffset
            val segmentPos = stillOffset - segmentOffset + directory[segments.size + segmentIndex]
            val s = Segment(this.segments[segmentIndex], segmentPos, segmentPos + copySize, true)
            val head = buffer.head
            // An empty buffer gets the first segment as a one-element circle. Later segments are
            // pushed after the tail, which is head.prev.
            if (head == null) {
                s.prev = s
                s.next = s
                buffer.head = s
            } else {
                val tail = head.prev
                tail!!.push(s)
            }

            stillOffset += copySize
            segmentIndex++
        }

        // The size grows once, after all segments are linked.
        buffer.size += byteCount.toLong()
    }

    fun joinSegments(): ByteArray {
        val result = ByteArray(size())
        val segmentsCount = segments.size
        var index = 0
        var resultPos = 0
        while (index < segmentsCount) {
            // Example with directory [4, 7, 2, 0]: copies 4 bytes from position 2 of the first
            // array, then 3 bytes from position 0 of the second, into a 7-byte result.
            val segmentPos = directory[segmentsCount + index]
            val nextSegmentOffset: Int = directory[index]
            val segmentSize: Int = nextSegmentOffset - resultPos
            segments[index].copyInto(result, resultPos, segmentPos, segmentPos + segmentSize)
            resultPos += segmentSize
            index++
        }
        return result
    }

    override fun toAsciiLowercase(): DeviceIdStore {
        return DeviceIdStore(joinSegments()).toAsciiLowercase()
    }

    // Serialized as a plain, contiguous byte string.
    private fun writeReplace(): Any {
        return DeviceIdStore(joinSegments())
    }
}
