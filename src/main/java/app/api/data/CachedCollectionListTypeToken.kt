/*
 * Carries the List<ApiCollectionBean> type so Gson can build typed collection lists.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiCollectionBean

class CachedCollectionListTypeToken : TypeToken<List<ApiCollectionBean>>()
