/*
 * Captures DorvitecApiBean.Result<ApiPresetsBean> so Gson can deserialize the wrapped bean.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class PresetsResultType: TypeToken<DorvitecApiBean.Result<ApiPresetsBean>>()
