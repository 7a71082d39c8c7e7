/*
 * Glide target that passes each ready drawable, with its intrinsic width and height, to
 * onResource. Clearing does nothing. A drawable without an intrinsic size reports -1.
 */
package app.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class DrawableTarget(val onResource: ((Drawable, Int, Int) -> Unit)?) : CustomTarget<Drawable>() {
    override fun onLoadCleared(drawable: Drawable?) {
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val drawable = resource as Drawable
        onResource?.invoke(drawable, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }
}
