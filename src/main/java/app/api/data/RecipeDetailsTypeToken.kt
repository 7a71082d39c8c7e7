/*
 * Wraps the non-generic ApiRecipeDetailsBean type for calls expecting a Gson TypeToken.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiRecipeDetailsBean

class RecipeDetailsTypeToken : TypeToken<ApiRecipeDetailsBean>()
