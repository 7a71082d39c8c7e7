/*
 * Serves two flows over loosely typed fields. generateVideo walks a chain of ProcessStep objects
 * starting from data, and each step returns whether it succeeded and which step follows. It sends
 * an analytics event on failure or on reaching the saver held in source. The SeekSource methods
 * instead read source and data as FLAC stream metadata and its seek table. seekTo stores a sample
 * number in endPosition, which readPosition hands out once.
 */
package seekable

import app.calmelor.CalmeLorGeneratingCallback
import app.event.MapEvent
import app.time.sendAnalyticsEvent
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.FlacSeekTableSeekMap
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import app.seeker.SeekSource
import app.share.generating.ProcessStep
import app.share.generating.VideoSaver

class SeekableSource : SeekSource {

    var startPosition: Long = 0
    var endPosition: Long = 0
    /**
     * source and data change type by path: VideoSaver and ProcessStep for generateVideo, and
     * FlacStreamMetadata and its seek table for seeking.
     */
    var source: Any? = null
    var data: Any? = null

    constructor()

    constructor(source: String, data: ByteArray, startPosition: Long, endPosition: Long) {
        this.source = source
        this.data = data
        this.startPosition = startPosition
        this.endPosition = endPosition
    }

    /**
     * Chain A to B to saver to null: A runs, then B, then the success event fires as the saver is
     * reached and before it runs. Then the saver runs and true is returned. Any failed step
     * reports is_success false and returns false at once, and data is left on the last step run.
     */
    internal suspend fun generateVideo(callback: CalmeLorGeneratingCallback): Boolean {
        var process = (data as ProcessStep).also {
            callback.invoke(it.progress())
        }.apply {
            this.callback = callback
        }().let {
            if (!it.first) {
                sendAnalyticsEvent(
                    MapEvent(
                        "generateVideo",
                        hashMapOf(
                            "is_success" to false,
                            "generate_time" to System.currentTimeMillis() - startPosition,
                        )
                    )
                )
            }
            if (it.first) {
                it.second
            } else {
                return false
            }
        }
        while (process != null) {
            if (process == source as VideoSaver?) {
                sendAnalyticsEvent(
                    MapEvent(
                        "generateVideo",
                        hashMapOf(
                            "is_success" to true,
                            "generate_time" to System.currentTimeMillis() - startPosition,
                        )
                    )
                )
            }
            data = process
            process = (data as ProcessStep).also {
                callback.invoke(it.progress())
            }.apply {
                this.callback = callback
            }().let {
                if (!it.first) {
                    sendAnalyticsEvent(
                        MapEvent(
                            "generateVideo",
                            hashMapOf(
                                "is_success" to false,
                                "generate_time" to System.currentTimeMillis() - startPosition,
                            )
                        )
                    )
                }
                if (it.first) {
                    it.second
                } else {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Example: start 1000 and length 200 give endPosition 1200.
     */
    constructor(startPosition: Long, length: Int) {
        Assertions.checkState(source == null)
        this.startPosition = startPosition
        this.endPosition = startPosition + length
    }

    override fun createSeekMap(): SeekMap {
        Assertions.checkState(startPosition != -1L)
        // Requires source to be the stream's FlacStreamMetadata.
        return FlacSeekTableSeekMap(source as FlacStreamMetadata, startPosition)
    }

    override fun seekTo(position: Long) {
        // data must be the stream's seek table. The entry found by the binary search becomes the
        // next position to read.
        val raw = (data as FlacStreamMetadata.SeekTable).pointSampleNumbers
        val seeks = raw as LongArray
        // Finds the last entry not above position; with stayInBounds an earlier position still
        // yields index 0. With entries 0, 4096 and 8192, position 5000 picks 4096.
        val index = Util.binarySearchFloor(seeks, position, true, true)
        endPosition = seeks[index]
    }

    override fun readPosition(input: ExtractorInput): Long {
        val end = endPosition
        if (end >= 0) {
            endPosition = -1L // Only consume once.
            // The extra 2 keeps the result below -1: end 0 gives -2 and 4096 gives -4098. After
            // that, calls return -1 until seekTo sets a new value.
            return -(end + 2)
        }
        return -1L
    }

}
