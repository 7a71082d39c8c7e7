package app.core2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Outlines a view as its own bounds with corners of [radius] px (clip the view to round it). */
class RoundedOutlineProvider(radius: Number) : ViewOutlineProvider() {
    private val radius = radius.toFloat()

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
