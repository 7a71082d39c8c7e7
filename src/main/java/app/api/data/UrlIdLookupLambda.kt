/*
 * Builds a URL from uiUrlCached2 with ApiClient.buildUrl and returns what ApiClient.lookupUrlId
 * yields for that URL and the other arguments.
 */
package app.api.data

import api.ApiClient

class UrlIdLookupLambda(private val map: Any?, private val uiUrlCached2: String, private val uiUrlCached: String, private val uiUrlCached3 : String) {
	suspend operator fun invoke(): String? {
		return ApiClient.lookupUrlId(ApiClient.buildUrl(uiUrlCached2), map, "EMPTY_URL_ID", uiUrlCached, uiUrlCached3, true)
	}
}
