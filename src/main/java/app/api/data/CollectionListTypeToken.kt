/*
 * Supplies cachedCollectionList with the List<ApiCollectionBean> type for parsing cached JSON.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiCollectionBean

class CollectionListTypeToken : TypeToken<List<ApiCollectionBean>>()
