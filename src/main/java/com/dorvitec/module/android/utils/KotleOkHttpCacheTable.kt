/*
 * Row class persisted through LitePal's SqliteObject base. It stores a cached request's
 * identifiers, headers, parameters, method, language, region, response content and two timestamps,
 * all as strings or longs.
 */
package com.dorvitec.module.android.utils

import org.litepal.annotation.Column

//OkHttp数据库缓存实体
open class KotleOkHttpCacheTable : SqliteObject() {

    companion object {
        /**
         * Placeholder that keeps the non-nullable urlId column filled until a real id is assigned.
         */
        const val EMPTY_URL_ID = "EMPTY_URL_ID"
    }

    @Column(nullable = false)
    var urlId = EMPTY_URL_ID

    @Column(nullable = false)
    var url = ""

    var heads: String? = null
    var params: String? = null
    var method: String? = null
    var lang: String? = null
    var region: String? = null
    var content: String? = null
    var createTime = 0L
    var updateTime = 0L

}
