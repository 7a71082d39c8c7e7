/*
 * Turns a ListItemLineBean into a divider by rewriting the root view's RecyclerView.LayoutParams
 * and background on each bind. Orientation decides which axis gets the thickness and which pair of
 * margins applies.
 */
package com.dorvitec.ui.common.holder

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.dorvitec.module.android.adapter.RecyclerViewHolder
import com.dorvitec.dorvitec.databinding.HolderListItemLineBinding
import listitem.ListItemLineBean

/**
 * 分割线
 */
class ListItemLineHolder : RecyclerViewHolder<ListItemLineBean, HolderListItemLineBinding> {
    constructor(binding: HolderListItemLineBinding) : super(binding)
    constructor(itemView: View) : super(itemView)

    override fun bindData(data: ListItemLineBean?) {
        var lineLayoutParams: RecyclerView.LayoutParams
        val layoutParams = binding.root.layoutParams

        // Reuses the root's existing params when they are RecyclerView.LayoutParams; otherwise
        // starts from zero-sized ones.
        if (layoutParams is RecyclerView.LayoutParams) {
            lineLayoutParams = layoutParams
        } else {
            lineLayoutParams = RecyclerView.LayoutParams(0, 0)
        }

        val orientation = data!!.orientation
        val endOrBottomMargin = data.endOrBottomMargin
        val startOrTopMargin = data.startOrTopMargin
        val size = data.size

        // 1: 水平分割线
        if (orientation == 1) {
            lineLayoutParams.width = -1
            lineLayoutParams.height = size
            lineLayoutParams.marginStart = startOrTopMargin
            lineLayoutParams.marginEnd = endOrBottomMargin

        } else {
            // Any orientation other than 1 gives a vertical line: full height, size as width, and
            // the start/top and end/bottom values used as top and bottom margins.
            lineLayoutParams.height = -1
            lineLayoutParams.width = size
            lineLayoutParams.topMargin = startOrTopMargin
            lineLayoutParams.bottomMargin = endOrBottomMargin
        }

        // Setting the params again, even when they were reused, makes the view request a new
        // layout.
        binding.root.layoutParams = lineLayoutParams
        binding.root.setBackgroundResource(data.backgroundRes)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
