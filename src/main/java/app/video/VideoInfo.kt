package app.video

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import com.dorvitec.module.imageprocessor.module.UriWrap
import java.io.File
import java.nio.ByteBuffer

/**
 * A video picked for a cook share: where it is (uriWrap), its size, length (ms) and bit rate, as
 * the share's video step reads them; cutVideo keeps its start.
 */
class VideoInfo {
    var uriWrap: UriWrap? = null
    var fileSize: Long = 0
    var duration: Int = 0
    var bitrate: Int = 0

    /**
     * Writes the first durationMs of the video (all of it when durationMs is negative) to
     * target as MP4, copying its video and audio samples; tries that many times. True once
     * target holds the cut.
     */
    fun cutVideo(context: Context, durationMs: Int, target: File, tries: Int): Boolean {
        val uri = uriWrap?.uri ?: return false
        repeat(tries) {
            val extractor = MediaExtractor()
            var muxer: MediaMuxer? = null
            try {
                extractor.setDataSource(context, uri, null)
                muxer = MediaMuxer(target.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                val tracks = HashMap<Int, Int>()
                var bufferSize = 1 shl 20
                for (i in 0 until extractor.trackCount) {
                    val format = extractor.getTrackFormat(i)
                    val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                    if (!mime.startsWith("video/") && !mime.startsWith("audio/")) continue
                    extractor.selectTrack(i)
                    tracks[i] = muxer.addTrack(format)
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = maxOf(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                    }
                }
                if (tracks.isEmpty()) return false
                muxer.start()
                val buffer = ByteBuffer.allocate(bufferSize)
                val info = MediaCodec.BufferInfo()
                val endUs = if (durationMs < 0) Long.MAX_VALUE else durationMs * 1000L
                while (true) {
                    info.size = extractor.readSampleData(buffer, 0)
                    if (info.size < 0 || extractor.sampleTime > endUs) break
                    info.offset = 0
                    info.presentationTimeUs = extractor.sampleTime
                    info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                    muxer.writeSampleData(tracks.getValue(extractor.sampleTrackIndex), buffer, info)
                    extractor.advance()
                }
                muxer.stop()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                target.delete()
            } finally {
                runCatching { muxer?.release() }
                extractor.release()
            }
        }
        return false
    }
}
