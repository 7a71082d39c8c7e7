package app.ui3

import app.cache.CacheKey
import app.editor.EditorBinder
import app.editor.EditorHost
import app.sheet.BottomSheetSettleRunnable
import app.stream.StreamUtils
import app.task.EditorSession
import okio.Sink
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The parts of MineTabCache that copy library internals: Glide's active-resource cache (the
 * no-argument constructor, put2, remove2) and OkHttp's cache-writing request (the host/editor
 * constructor, release). Glide and OkHttp hold them; their only callers are library copies that
 * stay out too (app/io/TimeoutSource.kt), so this file stays out of the build.
 */
class MineTabCacheCopies {
    val entries: Any
    val executor: Any
    val referenceQueue: Any
    var released: Boolean = false
    var editor: Any? = null

    /**
     * Builds the map, reference queue and single-thread executor, then immediately runs
     * BottomSheetSettleRunnable on that executor.
     */
    constructor() {
        val service = Executors.newSingleThreadExecutor(SuccessCallback())
        this.entries = HashMap<CacheKey, CacheEntry>()
        this.referenceQueue = ReferenceQueue<CacheValue>()
        this.released = false
        this.executor = service
        (executor as Executor).execute(BottomSheetSettleRunnable(this, 10))
    }

    fun release() {
        // Requires editor to be the EditorHost from the host constructor. The flag is checked and
        // set under its lock, so only the first call closes the sink and aborts the session.
        synchronized(editor as EditorHost) {
            if (released) {
                return
            }
            released = true
        }

        StreamUtils.closeQuietly(entries as Sink)
        try {
            (executor as EditorSession).abort()
        } catch (e: IOException) {
            // Ignore
        }
    }

    @Synchronized
    fun put2(key: CacheKey, value: CacheValue) {
        // Each new entry records the released flag as it is at insertion time.
        val cacheEntry = CacheEntry(key, value, referenceQueue as ReferenceQueue<CacheValue>, released)
        val oldEntry = (entries as HashMap<CacheKey, CacheEntry>).put(key, cacheEntry)
        // A replaced entry loses its resource, so a later remove2 on it reports nothing.
        if (oldEntry != null) {
            oldEntry.resource = null
            oldEntry.clear()
        }
    }

    fun remove2(entry: CacheEntry) {
        val value: CacheResource
        // The map removal and resource read happen under the lock, while the release callback runs
        // outside it. Entries that are not retained or have no resource are dropped silently.
        synchronized(this) {
            (entries as HashMap<CacheKey, CacheEntry>).remove(entry.key)
            if (!entry.retained) {
                return
            }
            value = entry.resource ?: return
        }
        (editor as CacheEngine).onEntryReleased(entry.key, CacheValue(value, true, false, entry.key, editor as CacheListener))
    }

    constructor(host: EditorHost, editor: EditorSession) {
        this.editor = host
        this.executor = editor
        entries = editor.newSink(1)
        // The binder takes the sink, so newSink must run first.
        referenceQueue = EditorBinder(host, this, entries as Sink)
    }

}
