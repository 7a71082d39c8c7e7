/*
 * Loads a cache entry through ServerApi.loadCache and parses its JSON content with the shared Gson
 * instance into a list of ApiDictBean.
 */
package app.api.data

import app.config.AppGlobals
import com.dorvitec.api.bean.ApiDictBean

class CachedDictListLambda(private val uiUrlCached: Any?,
                           private val serverApi : String,
                           private val uiUrlCached2 : String,
                           private val uiUrlCached3: String) {
	suspend operator fun invoke(): List<ApiDictBean>? {
		ServerApi.loadCache(uiUrlCached, serverApi, uiUrlCached2, uiUrlCached3)?.let { cache ->
			cache.content?.let { json ->
				return AppGlobals.gson.fromJson(json, DictListType().type)
			}
		}
		// Returned when there is no cache entry or the entry's content is null.
		return null
	}
}
