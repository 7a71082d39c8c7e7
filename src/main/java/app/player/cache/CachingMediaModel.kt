package app.player.cache

import android.net.Uri
import app.config.AppGlobals
import app.coroutine.CoroutineLauncher
import app.image2.CommonUtils
import app.player2.CacheableMediaSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadRequest

class CachingMediaModel(val url: String, val enableCache: Boolean) : CacheableMediaSource {

    /**
     * Plain substring match: any URL containing "asset" or "rawresource" anywhere is treated as
     * local and never cached.
     */
    private val isHostBased = url.contains("asset") || url.contains("rawresource")

    companion object {
        // Attaches per URL, counted on the main thread: every start makes a new model instance.
        private val attachGenerations = HashMap<String, Int>()
    }

    fun isCacheable() = enableCache && !isHostBased

    override fun getOverrideExtension(player: Player): String? {
        return null
    }

    override suspend fun onModelAttachedToPlayer(player: Player) {
        attachGenerations[url] = (attachGenerations[url] ?: 0) + 1
        attachAndCache()
    }

    override suspend fun getPlayMedia(scope: CoroutineScope, player: Player): MediaItem {
        return MediaItem.fromUri(url)
    }

    override suspend fun getCacheMedia(scope: CoroutineScope, player: Player): MediaItem? {
        // Null means the player gets no cache media for this model.
        return if (isCacheable()) getPlayMedia(scope, player) else null
    }

    /**
     * Launched on the main scope and not awaited, so detach returns before the download is
     * touched.
     */
    override fun onModelDetachedFromPlayer(player: Player) {
        if (isCacheable()) {
            val generation = attachGenerations[url]
            CoroutineLauncher.launch(AppGlobals.mainScope) {
                val download = withContext(Dispatchers.IO) { MediaImporter.downloadManager().downloadIndex.getDownload(url) }
                // Unless the stored download is complete, its stop reason becomes -100. Attach
                // uses 0 for the same call. It is left alone when the URL was attached again meanwhile.
                if ((download == null || download.state != Download.STATE_COMPLETED) && generation == attachGenerations[url]) {
                    MediaImporter.downloadManager().setStopReason(url, -100)
                }
            }
        }
    }

    /**
     * Both branches do the same lookup. From the main thread it is moved to Dispatchers.IO so the
     * download index is not read there.
     */
    private suspend fun attachAndCache() {
        if (isCacheable()) {
            if (CommonUtils.isOnMainThread()) {
                withContext(Dispatchers.IO) {
                    val download = MediaImporter.downloadManager().downloadIndex.getDownload(url)
                    // An unknown URL is added with 0. A known incomplete one gets stop reason 0
                    // (downloading resumes), and a complete one is left untouched.
                    if (download == null) {
                        MediaImporter.downloadManager().addDownload(DownloadRequest.Builder(url, Uri.parse(url)).build(), 0)
                    } else if (download.state != Download.STATE_COMPLETED) {
                        MediaImporter.downloadManager().setStopReason(url, 0)
                    }
                }
            } else {
                val download = MediaImporter.downloadManager().downloadIndex.getDownload(url)
                if (download == null) {
                    MediaImporter.downloadManager().addDownload(DownloadRequest.Builder(url, Uri.parse(url)).build(), 0)
                } else if (download.state != Download.STATE_COMPLETED) {
                    MediaImporter.downloadManager().setStopReason(url, 0)
                }
            }
        }
    }
}
