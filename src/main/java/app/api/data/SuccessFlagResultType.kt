/*
 * Describes a Result carrying a Boolean payload, keeping that argument for Gson.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class SuccessFlagResultType : TypeToken<DorvitecApiBean.Result<Boolean>>()
