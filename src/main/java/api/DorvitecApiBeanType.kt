/*
 * Gives Gson a type token for deserializing a DorvitecApiBean.
 */
package api

import com.google.gson.reflect.TypeToken
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class DorvitecApiBeanType : TypeToken<DorvitecApiBean>()
