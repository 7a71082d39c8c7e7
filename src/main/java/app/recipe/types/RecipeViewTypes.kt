package app.recipe.types

import com.dorvitec.api.bean.ViewTypeBean

/** Rows the recipe details list shows until the recipe arrives. */
object RecipeViewTypes {
    /** The head's loading placeholder (view type 4). */
    val HeaderPlaceHolder = ViewTypeBean(4)

    /** The bottom markup, still empty (view type 10). */
    val MarkupEmptyItem = ViewTypeBean(10)
}
