/*
 * Describes a Result wrapping ApiRecipeDetailsBean, so Gson types the inner payload correctly.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiRecipeDetailsBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class RecipeDetailsResultType : TypeToken<DorvitecApiBean.Result<ApiRecipeDetailsBean>>()
