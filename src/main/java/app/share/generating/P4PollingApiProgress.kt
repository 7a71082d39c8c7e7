/*
 * Waits an estimated processing time, then polls the server for the share's status until it
 * succeeds or four minutes pass, and passes the finished video url to VideoSaver. Progress is
 * reported on every tick, counting up from 61 and stopping before 79.
 */
package app.share.generating

import app.api.data.ServerApi
import kotlinx.coroutines.delay
import seekable.SeekableSource

class P4PollingApiProgress(
    private val processManager: SeekableSource,
    next: VideoSaver
) : ProcessStep(next) {
    override val weight = 60

    var shareId: String = ""
    var shareUrl: String = ""
    var progress: Int = 61

    override suspend fun execute(): kotlin.Pair<Boolean, ProcessStep?> {
        val estimatedTime = processManager.endPosition
        val now = System.currentTimeMillis()
        //耗时至少estimatedTime才开始检查
        do {
            delay(2000)
            val estimatedTimeGot = System.currentTimeMillis() - now
            if (progress < 79) {
                onProgress?.invoke(progress)
                progress++
            }
        } while (estimatedTimeGot < estimatedTime)

        // The poll interval grows with the time elapsed since execute began, and that time
        // includes the initial wait: 2 s at first, 5 s after 60 s, and 10 s after 120 s.
        var spaceTime = 2000L
        do {
            try {
                val info = ServerApi.client.getCalmeLor(shareId)
                if (info != null && "succeeded" == info.status) {
                    val newStep = result as VideoSaver
                    newStep.sourceUrl = info.url
                    return Pair(true, result)
                }
            } catch (e: Exception) {
                // Request failures are only logged; the loop keeps polling until the time limit is
                // reached.
                e.printStackTrace()
            }

            val time = System.currentTimeMillis() - now
            //超过4分钟，则不再等待
            if (time > 240_000) {
                return Pair(false, null)
            }

            if (time > 120_000) spaceTime = 10_000
            else if (time > 60_000) spaceTime = 5_000
            delay(spaceTime)
            if (progress < 79) {
                onProgress?.invoke(progress)
                progress++
            }
        } while (true)
    }
}
