/*
 * Loads a cache entry through ServerApi.loadCache and parses its JSON content with the shared Gson
 * instance into a list of ApiDeviceModel.
 */
package app.api.data

import app.config.AppGlobals
import com.dorvitec.api.bean.ApiDeviceModel

class CachedDeviceModelListLambda(private val uiUrlCached: Any?,
                                  private val serverApi : String,
                                  private val uiUrlCached2 : String,
                                  private val uiUrlCached3: String) {
	suspend operator fun invoke(): List<ApiDeviceModel>? {
		ServerApi.loadCache(uiUrlCached, serverApi, uiUrlCached2, uiUrlCached3)?.let { cache ->
			cache.content?.let { json ->
				return AppGlobals.gson.fromJson(json, DeviceModelListType().type)
			}
		}
		// Reached when loadCache returns null or the entry's content is null, so callers cannot
		// tell these two cases apart.
		return null
	}
}
