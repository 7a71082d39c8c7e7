/*
 * Type token for List<ApiDictBean>; CachedDictListLambda uses it to parse cached JSON.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiDictBean

class DictListType: TypeToken<List<ApiDictBean>>()
