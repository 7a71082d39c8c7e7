package app.core

import com.dorvitec.module.android.utils.KotleOkHttpCacheTable
import org.litepal.LitePal

/**
 * The app's cache rows (KotleOkHttpCacheTable, one per url and url id).
 */
object CacheTableRepository {
    /** The row stored for [url] and [urlId], or null when there is none. */
    fun findCache(url: String, urlId: String): KotleOkHttpCacheTable? =
        LitePal.where("url=? and urlId=?", url, urlId).find(KotleOkHttpCacheTable::class.java).firstOrNull()
}
