package app.api.data

import app.config.AppGlobals
import com.dorvitec.api.bean.ApiCollectionBean

/** Reads the cached collection list and parses its JSON content, or returns null when nothing is cached. */
internal suspend fun cachedCollectionList(
    owner: Any?,
    cacheKey: String,
    scope: String,
    locale: String,
): List<ApiCollectionBean>? =
    ServerApi.queryCacheTable(owner, cacheKey, scope, locale)?.content?.let { json ->
        // The raw JSON is only passed through when the target type is String.
        if (List::class == String::class) {
            json as List<ApiCollectionBean>
        } else {
            // Parsing uses CollectionListTypeToken's full type so elements become
            // ApiCollectionBean; malformed cached JSON makes Gson throw, uncaught here.
            AppGlobals.gson.fromJson<List<ApiCollectionBean>>(json, CollectionListTypeToken().type)
        }
    }
