package app.player.cache

import com.google.android.exoplayer2.offline.DownloadManager

/** The app's one media download manager, built by ServiceFactory.cacheFactory on first use. */
object MediaImporter {
    private val manager by lazy { ServiceFactory.cacheFactory() as DownloadManager }

    fun downloadManager(): DownloadManager = manager
}
