package app.seeker

import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.SeekMap

/**
 * Seeker of a paged audio stream, in the form of ExoPlayer's Ogg seeker: the seek map it gives,
 * the position a seek asks for, and the position the next read continues from.
 */
interface SeekSource {
    fun createSeekMap(): SeekMap

    fun seekTo(position: Long)

    fun readPosition(input: ExtractorInput): Long
}
