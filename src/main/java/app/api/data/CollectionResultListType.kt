/*
 * Gives Gson the nested ResultList<ApiCollectionBean> type, which erasure would otherwise hide.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiCollectionBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class CollectionResultListType : TypeToken<DorvitecApiBean.ResultList<ApiCollectionBean>>()
