/*
 * Captures the full generic type DorvitecApiBean.Result of a string-to-string LinkedTreeMap for
 * Gson.
 */
package api

import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class DorvitecApiMapResultType : TypeToken<DorvitecApiBean.Result<LinkedTreeMap<String, String>>>()
