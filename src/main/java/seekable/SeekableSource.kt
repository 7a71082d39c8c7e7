package seekable

import app.analytics.Analytics
import app.calmelor.CalmeLorGeneratingCallback
import app.event.MapEvent
import app.gate.FrameParams
import app.gate.FrameSeekMap
import app.gate.ReadInput
import app.gate.SeekMap
import app.log.MediaPipeline
import app.receiver.AudioUtil
import app.receiver.Checks
import app.seeker.SeekSource
import app.share.generating.ProcessStep
import app.share.generating.VideoSaver

class SeekableSource : SeekSource {

    var startPosition: Long = 0
    var endPosition: Long = 0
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
     * Each step, when invoked, returns a pair of success and next step. Progress is reported and
     * the callback attached before each step runs. Any failure logs is_success false and returns
     * false. A null next step ends with true.
     */
    suspend fun generateVideo(callback: CalmeLorGeneratingCallback): Boolean {
        var process = (data as ProcessStep).also {
            callback.invoke(it.progress())
        }.apply {
            this.callback = callback
        }().let {
            if (!it.first) {
                Analytics.sendAnalyticsEvent(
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
            // The success event is sent when the saver is the next step, before the saver itself
            // has run.
            if (process == source as VideoSaver?) {
                Analytics.sendAnalyticsEvent(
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
                    Analytics.sendAnalyticsEvent(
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

    constructor(startPosition: Long, length: Int) {
        Checks.assertCondition(source == null)
        this.startPosition = startPosition
        // For example, start 1000 with length 24 gives end 1024.
        this.endPosition = startPosition + length
    }

    override fun createSeekMap(): SeekMap {
        Checks.assertCondition(startPosition != -1L)
        // Requires source to be FrameParams.
        return FrameSeekMap(source as FrameParams, startPosition, 0)
    }

    override fun seekTo(position: Long) {
        // data must be a MediaPipeline whose primary is a LongArray. The entry found by the binary
        // search becomes the next position to read.
        val raw = (data as MediaPipeline).primary
        val seeks = raw as LongArray
        val index = AudioUtil.binarySearch(seeks, position, true)
        endPosition = seeks[index]
    }

    override fun readPosition(input: ReadInput): Long {
        val end = endPosition
        if (end >= 0) {
            endPosition = -1L // Only consume once.
            // Returns the pending position once, encoded below -1: 0 gives -2 and 500 gives -502.
            // Later calls return -1 until the next seekTo.
            return -(end + 2)
        }
        return -1L
    }

}
