/*
 * Captures DorvitecApiBean.Result<ApiPresetResultBean> as a full generic type for Gson
 * deserialization.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiPresetResultBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class PresetResultType: TypeToken<DorvitecApiBean.Result<ApiPresetResultBean>>()
