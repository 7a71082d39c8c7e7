package app.home.adapter

import app.adapter.ListDiffCallback
import pairdevice.find.callbacks.DeviceListDiffCallback

/**
 * Always enabled and never full width, so placeholders show and items stretch to MATCH_PARENT.
 * useDiffUtil is on for this class.
 */
class SimpleRecipeAdapter(
    showHeader: Boolean,
    userTrackMode: String,
) : RecipeAdapter(userTrackMode, showHeader, true, false) {
    override fun createDiffer2(oldList: List<Any?>, newList: List<Any?>): ListDiffCallback =
        DeviceListDiffCallback(4, oldList, newList)
}
