package app.image

import android.graphics.drawable.Drawable

class DrawableTarget(val onResource: ((Drawable, Int, Int) -> Unit)?) : s2.c_2() {
    override fun g(drawable: Drawable?) {
    }

    override fun h(resource: Any?) {
        val drawable = resource as Drawable
        // Intrinsic sizes are -1 for drawables without one. With a null callback the resource is
        // dropped.
        onResource?.invoke(drawable, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }
}
