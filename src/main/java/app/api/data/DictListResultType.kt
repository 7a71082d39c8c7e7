/*
 * Captures DorvitecApiBean.ResultList<ApiDictBean> so Gson keeps the element type when
 * deserializing.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiDictBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class DictListResultType: TypeToken<DorvitecApiBean.ResultList<ApiDictBean>>()
