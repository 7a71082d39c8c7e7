/*
 * Fills the view model's data LiveData from the repository's cached collections, or with a
 * placeholder list when the cache is empty. The value posted is a Pair whose first element is true
 * for placeholder content and false for real content. Each branch also logs which path it took to
 * the debug console, the log dispatcher and, when enabled, the file log.
 */
package home

import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.debug.LogConfig
import app.log.DebugLogger
import state.cache.LiveDataUtils

internal suspend fun HomeViewModel.loadCacheData() {
    val cached = HomeViewModel.repository.loadCachedCollections()
    if (cached.isNotEmpty()) {
        var message = ""
        if (DebugFlags.enabled || DebugFlags.verbose) {
            DebugLogger.print("home get CacheData with cache List (${Thread.currentThread()})")
            message = "home get CacheData with cache List"
        }
        // The dispatcher is called whatever the flags are, but the message text is filled in only
        // when a debug flag is set.
        LogDispatcher.handler.invoke(LogLevel.DEBUG, message)
        if (LogConfig.isEnabled()) {
            FileLog.write("home get CacheData with cache List (${Thread.currentThread()})")
        }
        // false marks the cached list as real content.
        LiveDataUtils.update(getDataLiveData(), false to cached)
    } else {
        var message = ""
        if (DebugFlags.enabled || DebugFlags.verbose) {
            DebugLogger.print("home get CacheData with place holder (${Thread.currentThread()})")
            message = "home get CacheData with place holder"
        }
        LogDispatcher.handler.invoke(LogLevel.DEBUG, message)
        if (LogConfig.isEnabled()) {
            FileLog.write("home get CacheData with place holder (${Thread.currentThread()})")
        }
        LiveDataUtils.update(getDataLiveData(), true to HomeViewModel.createPlaceholderList())
    }
}
