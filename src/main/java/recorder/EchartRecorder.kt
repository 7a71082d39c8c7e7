package recorder

import java.io.File

/**
 * The chart page's recording: the recorder once one is set up, whether it is recording and the
 * file it writes.
 */
class EchartRecorder {
    var recording = false
    var mediaRecorder: BitmapMediaRecorder? = null
    var outputFile: File? = null

    /** Stops and releases the recorder; true when a recording was running and ended cleanly. */
    fun stop(): Boolean {
        val recorder = mediaRecorder ?: return false
        mediaRecorder = null
        val wasRecording = recording
        recording = false
        return try {
            if (wasRecording) recorder.stop()
            wasRecording
        } catch (e: RuntimeException) {
            // stop throws when no frame was written; the file is then unusable.
            false
        } finally {
            recorder.release()
        }
    }
}
