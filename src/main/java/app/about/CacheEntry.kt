package app.about

/** The version row at the top of the about page; AboutVersionInfoHolder shows the app version. */
class CacheEntry
