/*
 * Adds a CircleCrop transform and errorIconRes as the error resource to the given Glide
 * RequestOptions.
 */
package app.webview

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

object ApplyErrorLambda : (RequestOptions) -> RequestOptions {
    val errorIconRes = 2131230931

    override fun invoke(it: RequestOptions): RequestOptions {
        return it.transform(CircleCrop()).error(errorIconRes)
    }
}
