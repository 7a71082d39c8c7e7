package app.device4

/**
 * Action 20 of UiActionHandler, a copy of androidx DataStore's completion step for a file-backed
 * store: a failure becomes the store's final state and the file leaves the set of active files.
 * The DataStore jar holds it; nothing in the app uses it, so this file stays out of the build.
 */
class UiActionHandlerCopies(@JvmField val target: Any) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
                val error = p0 as Throwable?
                val entry = this@UiActionHandlerCopies.target as app.init.FileCacheEntry
                // The error state is set only when an error is given; a null error just drops the
                // cache entry.
                if (error != null) {
                    entry.state.value = app.init.ErrorState(error)
                }
                // The cache entry is removed on success and on error, under the shared lock and
                // keyed by the absolute path.
                synchronized(app.init.FileCacheEntry.lock) {
                    app.init.FileCacheEntry.cache.remove(entry.cacheFile().absolutePath)
                }
        return Unit
    }
}
