package app.home.holder

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * The outline the recipe card's blur tags clip to (RecipeItemHolder.outlineProvider): the view's
 * bounds with fully rounded ends (radius half the height). The radius is a guess at the tag shape.
 */
class CodeKeyListener : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
    }
}
