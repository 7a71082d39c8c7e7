/*
 * Loads a cache entry through ServerApi.loadCache and parses its JSON content with the shared Gson
 * instance into one ApiUserInfoBean.
 */
package app.api.data

import com.dorvitec.api.bean.ApiUserInfoBean
import app.config.AppGlobals

class UserInfoCacheLambda(private val map: Any?,
                          private val cacheName : String,
                          private val feedId : String,
                          private val uiSwf1: String) {
	suspend operator fun invoke(): ApiUserInfoBean? {
		ServerApi.loadCache(map, cacheName, feedId, uiSwf1)?.let { cache ->
			cache.content?.let { json ->
				return AppGlobals.gson.fromJson(json, UserInfoType().type)
			}
		}
		// Null when loadCache finds no entry or the entry has no content.
		return null
	}
}
