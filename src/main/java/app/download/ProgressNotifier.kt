/*
 * Builds and posts an ongoing download notification that summarizes the service's current
 * downloads. updateNotification reads the download list and unmet-requirement flags from the
 * importer callback and makes sure the channel exists. It then folds each download's state into
 * flags and a summed percentage, picks a title and progress bar, and builds the notification. The
 * first call promotes the service to the foreground; later calls re-post under the same id. While
 * keepUpdating is true, each call schedules the next one on the main-thread handler.
 */
package app.download

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.compat.ForegroundBehavior
import app.core2.NoOpUiHandler
import app.receiver.AudioUtil
import com.google.android.exoplayer2.core.R
import com.dorvitec.module.player.download.ExoPlayerDownloadService

class ProgressNotifier(val service: ExoPlayerDownloadService) {
    /**
     * The same id is used for startForeground and notify, so updates replace the foreground
     * notification instead of adding new ones.
     */
    val notificationId = 20001
    val updateIntervalMs = 1_000L

    /**
     * Set to true after the first startForeground call and never cleared here.
     */
    var isForeground = false
    /**
     * When false, a call posts once and schedules nothing.
     */
    var keepUpdating = false

    /**
     * Uses the main looper, so the scheduled refreshes run on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    fun updateNotification() {
        val mediaImporter = service.mediaImporter

        val callback = mediaImporter.callback

        val downloads = callback.downloads
        val notMetRequirements = callback.flags

        val notificationHelper = service.downloadHelper

        // The channel is created only when it is missing, so repeated updates reuse it.
        if (notificationHelper.getNotificationChannel("exo_player_download") == null) {
            notificationHelper.createNotificationChannel(
                3,
                "exo_player_download",
                "Download Manager",
                NoOpUiHandler.TWO
            )
        }
        val builder = NotificationCompat.Builder(
            service.applicationContext,
            "exo_player_download",
        )
        // Only in-progress downloads with a known percentage add to the sum, but downloadTaskCount
        // counts every in-progress download. For example, one download at 40 and one at -1 give 40
        // / 2 = 20.
        var totalPercentage = 0f
        var downloadTaskCount = 0
        var hasDownloadPercentage = false
        var hasDownloadedBytes = false
        var hasDownloadingTask = false
        var hasPausedTask = false
        var hasRemovingTask = false

        // 0: waiting to start, 2 and 7: in progress, 5: being removed
        for (i in downloads.indices) {
            val download: Download = downloads[i]
            when (download.state) {
                0 -> hasPausedTask = true
                2, 7 -> {
                    val percentage = download.progress.percentage
                    // -1 marks an unknown percentage: it is left out of the sum but still counted.
                    if (percentage != -1f) {
                        totalPercentage += percentage
                        hasDownloadPercentage = true
                    }
                    if (download.progress.bytesDownloaded > 0) {
                        hasDownloadedBytes = true
                    }
                    downloadTaskCount++
                    hasDownloadingTask = true
                }
                5 -> hasRemovingTask = true
            }
        }

        // Cleared only in the paused-for-requirements branch, which removes the bar entirely.
        var showProgress = true
        // bit 2: an unmetered network is required, bit 1: a network is required
        val titleStringId =
            if (hasDownloadingTask) R.string.exo_download_downloading
            else if (hasPausedTask && notMetRequirements != 0) {
                showProgress = false
                if ((notMetRequirements and 2) != 0) R.string.exo_download_paused_for_wifi
                else if ((notMetRequirements and 1) != 0) R.string.exo_download_paused_for_network
                else R.string.exo_download_paused
            } else if (hasRemovingTask) R.string.exo_download_removing else 0

        var progress = 0
        var maxProgress = 0
        var indeterminate = false
        if (showProgress) {
            maxProgress = 100
            if (hasDownloadingTask) {
                // Integer truncation after the division, so an average of 33.7 shows as 33.
                progress = (totalPercentage / downloadTaskCount).toInt()
                // The bar is indeterminate only when no percentage is known but some bytes have
                // arrived.
                indeterminate = !hasDownloadPercentage && hasDownloadedBytes
            } else {
                // Without an in-progress download, as when removing or with no title, the bar
                // spins with max 100.
                indeterminate = true
            }
        }

        builder
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(
                if (titleStringId == 0) null else service.resources.getString(
                    titleStringId
                )
            )
            .setContentIntent(null)
        val bigText = NotificationCompat.BigTextStyle().bigText("正在下载")

        builder
            .setStyle(bigText)
            .setProgress(maxProgress, progress, indeterminate)
            .setOngoing(true)
            .setShowWhen(false)

        // Runs only on SDK 31 and above.
        if (AudioUtil.SDK_INT >= 31) {
            ForegroundBehavior.applyTo(builder)
        }

        val notification: Notification = builder.build()

        // The first post must go through startForeground, and later ones use the plain notify
        // path.
        if (!isForeground) {
            service.startForeground(notificationId, notification)
            isForeground = true
        } else {
            val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationId, notification)
        }

        if (keepUpdating) {
            // A null token clears every pending refresh before posting one, so manual calls don't
            // stack timers.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ updateNotification() }, updateIntervalMs)
        }
    }
}
