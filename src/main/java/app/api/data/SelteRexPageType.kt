/*
 * Describes a Page of ApiHistoryBean entries, keeping the element type for Gson.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class SelteRexPageType : TypeToken<DorvitecApiBean.Page<ApiHistoryBean>>()
