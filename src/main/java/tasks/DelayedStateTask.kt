package tasks

import app.debug.FileLog
import app.toast2.Toast
import com.dorvitec.dorvitec.R
import com.dorvitec.module.ble.scan.BleSwitchReceiver
import java.io.File

/**
 * Posted work, by kind: 0 (the default) slides the shown toasts out once their time is up; 12 and
 * 13 tell that a video could not be made (generation failed, or no output file); 14 deletes log
 * files older than a week; 23 hands the Bluetooth state that settled last to the receiver's
 * callback.
 */
class DelayedStateTask(private val kind: Int = 0) : Runnable {

    override fun run() {
        when (kind) {
            12, 13 -> Toast.showResIdToast(R.string.video_fail_hint)
            14 -> {
                val oldest = System.currentTimeMillis() - LOG_KEEP_MILLIS
                File(FileLog.logDirectory).listFiles()?.forEach { file ->
                    if (file.isFile && file.lastModified() < oldest) file.delete()
                }
            }
            23 -> BleSwitchReceiver.callback?.invoke(BleSwitchReceiver.lastState)
            else -> Toast.dismissAll(false, true)
        }
    }

    companion object {
        private const val LOG_KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000
    }
}
