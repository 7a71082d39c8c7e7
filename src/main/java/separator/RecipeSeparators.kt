package separator

import com.dorvitec.api.bean.ViewTypeBean

/** The recipe details list's separator rows. */
object RecipeSeparators {
    /** A split line between sections and between steps (view type 11). */
    val ITEM = ViewTypeBean(11)

    /** The bottom markup that closes the list (view type 10). */
    val END = ViewTypeBean(10)
}
