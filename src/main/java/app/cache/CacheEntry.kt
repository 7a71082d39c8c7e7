package app.cache

/** Shared click throttle state: the time of the last click that ClickDispatcher let through. */
object CacheEntry {
    @Volatile
    @JvmStatic
    var lastClickTime = 0L
}
