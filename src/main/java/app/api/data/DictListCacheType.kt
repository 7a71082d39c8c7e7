/*
 * Type token for List<ApiDictBean>, the same type that DictListType captures.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiDictBean

class DictListCacheType: TypeToken<List<ApiDictBean>>()
