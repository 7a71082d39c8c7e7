package recorder

import android.media.MediaRecorder
import app.time.logDebug

/** Logs a recorder error; the chart page then finishes without a video. */
class RecorderErrorListener : MediaRecorder.OnErrorListener {
    override fun onError(mr: MediaRecorder?, what: Int, extra: Int) {
        logDebug("echart: recorder error $what/$extra")
    }
}
