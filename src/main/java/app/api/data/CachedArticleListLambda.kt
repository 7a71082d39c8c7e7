package app.api.data

import app.config.AppGlobals
import com.dorvitec.api.bean.ApiArticleBean

/** Reads the cached article list and parses its JSON content, or returns null when nothing is cached. */
internal suspend fun cachedArticleList(
    owner: Any?,
    cacheKey: String,
    scope: String,
    locale: String,
): List<ApiArticleBean>? =
    ServerApi.queryCacheTable(owner, cacheKey, scope, locale)?.content?.let { json ->
        // The raw JSON is only passed through when the target type is String.
        if (List::class == String::class) {
            json as List<ApiArticleBean>
        } else {
            // The token's full parameterized type lets Gson build ApiArticleBean elements; a raw
            // List type would give untyped maps.
            AppGlobals.gson.fromJson<List<ApiArticleBean>>(json, ArticleListTypeToken().type)
        }
    }
