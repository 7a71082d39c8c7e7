package app.api.data

import app.config.AppGlobals
import com.dorvitec.api.bean.ApiRecipeDetailsBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiUpUriBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

// Calls of the recipe details and cook share screens whose beans need the app (its resources, its
// content resolver).

private const val RECIPE_DETAIL = "app/recipe/detail"

/** A recipe's details; the answer is cached for fetchRecipeDetailsFallback. */
suspend fun ServerApi.fetchRecipeDetails(recipeId: String): ApiRecipeDetailsBean {
    val params = hashMapOf("recipeId" to recipeId)
    val bean = call<DorvitecApiBean.Result<ApiRecipeDetailsBean>>(
        RECIPE_DETAIL, params, object : TypeToken<DorvitecApiBean.Result<ApiRecipeDetailsBean>>() {}.type,
    ).data
    saveCache(params, RECIPE_DETAIL, bean)
    return bean
}

/** The recipe's details as fetchRecipeDetails last had them, or null. */
suspend fun ServerApi.fetchRecipeDetailsFallback(recipeId: String): ApiRecipeDetailsBean? =
    loadCache(hashMapOf("recipeId" to recipeId), RECIPE_DETAIL)?.content
        ?.let { Gson().fromJson(it, ApiRecipeDetailsBean::class.java) }

/** Uploads the content at the bean's uri under its key and gives the URL the server keeps it at. */
suspend fun ServerApi.uploadFileUrl(path: String, bean: DorvitecApiUpUriBean): String {
    val resolver = AppGlobals.getApplication().contentResolver
    val content = object : RequestBody() {
        override fun contentType(): MediaType? = bean.contentType.toMediaTypeOrNull()
        override fun contentLength(): Long = if (bean.fileLength > 0) bean.fileLength else -1
        override fun writeTo(sink: BufferedSink) {
            resolver.openInputStream(bean.uri)!!.source().use { sink.writeAll(it) }
        }
    }
    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart(bean.fileKey, bean.fileName, content)
        .build()
    val text = exchange(path, body, null, 0)
    verify(text)
    return Gson().fromJson<DorvitecApiBean.Result<String>>(text, object : TypeToken<DorvitecApiBean.Result<String>>() {}.type).data
}
