package app.ui.callbacks

import app.task.EditorSession
import cache.DiskCache
import kotlin.jvm.internal.Lambda

/**
 * The library-copy case of [SwitchingLambda]'s R8-merged group: OkHttp's DiskLruCache detaching an
 * editor under the cache's lock. The okhttp jar holds it; no app code uses it.
 */
class SwitchingLambdaCopies(val caseId: Int, val invoke: Any?, val extra: Any?) :
    Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (this.caseId) {
            else -> {
                val cache = invoke as DiskCache
                val editor = extra as EditorSession
                // The editor is detached while holding the cache's monitor, so other code that
                // synchronizes on the same cache does not interleave with the detach.
                synchronized(cache) {
                    editor.detach()
                }
            }
        }
    }
}
