package app.player.cache

import A5.s0_2
import X3.i_2
import android.net.Uri
import app.config.AppGlobals
import app.coroutine.CoroutineLauncher
import app.image2.CommonUtils
import app.player2.CacheableMediaSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import r3.g0_2

class CachingMediaModel(val url: String, val enableCache: Boolean) : CacheableMediaSource {

    /**
     * Plain substring match: any URL containing "asset" or "rawresource" anywhere is treated as
     * local and never cached.
     */
    private val isHostBased = url.contains("asset") || url.contains("rawresource")

    fun isCacheable() = enableCache && !isHostBased

    override fun getOverrideExtension(player: ModelPlayer): String? {
        return null
    }

    override suspend fun onModelAttachedToPlayer(player: ModelPlayer) {
        attachAndCache()
    }

    override suspend fun getPlayMedia(scope: CoroutineScope, player: ModelPlayer): g0_2 {
        return g0_2.b(url)
    }

    override suspend fun getCacheMedia(scope: CoroutineScope, player: ModelPlayer): g0_2? {
        // Null means the player gets no cache media for this model.
        return if (isCacheable()) getPlayMedia(scope, player) else null
    }

    /**
     * Launched on the main scope and not awaited, so detach returns before the download is
     * touched.
     */
    override fun onModelDetachedFromPlayer(player: ModelPlayer) {
        if (isCacheable()) {
            CoroutineLauncher.launch(AppGlobals.mainScope) {
                val download = MediaImporter.downloadManager().b.d(url)
                // Unless the stored download has b equal to 3, e is called with -100. Attach uses
                // 0 for the same call.
                if (download == null || download.b != 3) {
                    MediaImporter.downloadManager().e(
                        -100, url
                    )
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
                    val download = MediaImporter.downloadManager().b.d(url)
                    // An unknown URL is added with 0. A known one with b other than 3 gets e(0,
                    // url), and one with b equal to 3 is left untouched.
                    if (download == null) {
                        MediaImporter.downloadManager().a(
                            i_2(
                                url, Uri.parse(url),
                                null,
                                s0_2.p, null, null,
                                null
                            ), 0
                        )
                    } else if (download.b != 3) {
                        MediaImporter.downloadManager().e(
                            0, url
                        )
                    }
                }
            } else {
                val download = MediaImporter.downloadManager().b.d(url)
                if (download == null) {
                    MediaImporter.downloadManager().a(
                        i_2(
                            url, Uri.parse(url),
                            null,
                            s0_2.p, null, null,
                            null
                        ), 0
                    )
                } else if (download.b != 3) {
                    MediaImporter.downloadManager().e(
                        0, url
                    )
                }
            }
        }
    }
}
