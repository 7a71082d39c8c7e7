package app.device2

/** Where the app dictionary last came from; UserSessionManager.appDictLiveData holds its code. */
enum class CacheEntry(val code: Int) {
    CACHE(1),
    ONLINE(2),
}
