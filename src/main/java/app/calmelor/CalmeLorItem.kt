package app.calmelor

/**
 * A cell of the share picture grid: the add button ([isAddItem]) or, through
 * [CalmeLorItemWithMedia], a picked picture or video; [hideDivider] hides the cell's cover.
 */
open class CalmeLorItem(val isAddItem: Boolean, val hideDivider: Boolean)
