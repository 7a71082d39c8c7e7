package app.core

import android.app.Activity
import android.content.Intent
import com.dorvitec.module.android.utils.KotleOkHttpCacheTable
import org.litepal.LitePal

/**
 * The app's cache rows (KotleOkHttpCacheTable, one per url and url id).
 */
object CacheTableRepository {
    /** The row stored for [url] and [urlId], or null when there is none. */
    fun findCache(url: String, urlId: String): KotleOkHttpCacheTable? =
        LitePal.where("url=? and urlId=?", url, urlId).find(KotleOkHttpCacheTable::class.java).firstOrNull()

    /** Restarts [activity] with [intent] (its own, after a region change): the new one opens, the old one finishes. */
    fun restartActivity(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
        activity.finish()
    }
}
