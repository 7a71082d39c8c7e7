/*
 * Sets a notification's title and progress bar from values fixed at construction.
 */
package app.update

import app.config.AppGlobals
import androidx.core.app.NotificationCompat

class DownloadConfigBlock(
    private val total: Long,
    private val file: Long,
    private val force: Boolean
) : Function1<NotificationCompat.Builder, Unit> {
    override fun invoke(state: NotificationCompat.Builder) {
        val message = AppGlobals.getFormattedString(2131886334)
        // The builder limits the title's length.
        state.setContentTitle(message)
        // toInt keeps only the low 32 bits, so counts above Int.MAX_VALUE wrap around.
        val value = total.toInt()
        val value2 = file.toInt()
        // Maps to setProgress(max, progress, indeterminate), so total 200 and file 50 show a
        // quarter-filled bar.
        state.setProgress(value, value2, force)
    }
}
