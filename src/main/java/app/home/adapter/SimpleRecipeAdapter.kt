/*
 * Fixes RecipeAdapter to enabled and not full width, which turns DiffUtil on through useDiffUtil.
 * Diffs come from BtDeviceDiffCallback built with 4.
 */
package app.home.adapter

import app.adapter.ListDiffCallback
import pairdevice.find.callbacks.BtDeviceDiffCallback

class SimpleRecipeAdapter(
    showHeader: Boolean,
    userTrackMode: String,
) : RecipeAdapter(userTrackMode, showHeader, true, false) {
    @Suppress("UNCHECKED_CAST")
    override fun createDiffer(oldList: List<Any?>?, newList: List<Any?>?): ListDiffCallback =
        BtDeviceDiffCallback(4, oldList as List<Any>, newList as List<Any>)
}
