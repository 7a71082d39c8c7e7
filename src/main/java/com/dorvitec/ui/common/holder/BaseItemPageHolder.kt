/*
 * Binds a ListItemBean into a title/value row. It sets both texts, attaches the item's click
 * action to the whole row and shows or hides the trailing arrow. The file-private setOnClick
 * overload lets a null action clear the listener.
 */
package com.dorvitec.ui.common.holder

import android.view.View
import views.setOnClick
import com.dorvitec.module.android.adapter.RecyclerViewHolder
import com.dorvitec.dorvitec.databinding.HolderBaseItemPageBinding
import listitem.ListItemBean
import views.ViewUtils

/**
 * 通用 holder
 */
class BaseItemPageHolder : RecyclerViewHolder<ListItemBean, HolderBaseItemPageBinding> {

    constructor(binding: HolderBaseItemPageBinding) : super(binding)
    constructor(itemView: View) : super(itemView)

    override fun bindData(data: ListItemBean?) {
        // Throws on a null item, so the adapter must always pass a bean.
        binding.tvInfoData.text = data!!.value
        itemView.setOnClick(null, data.onClick)
        // An explicit visible flag wins. When it is null, the arrow shows only for clickable rows,
        // e.g. visible=null with onClick set shows it.
        if (data.visible ?: (data.onClick != null)) {
            ViewUtils.show(binding.ivReverse)
        } else {
            ViewUtils.hide(binding.ivReverse)
        }
        binding.title.text = data.title
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}

/** A row without a click handler gets none. */
private fun View.setOnClick(interval: Long?, action: ((View) -> Unit)?) {
    // A non-null action is cast and handed to the other setOnClick overload.
    if (action == null) setOnClickListener(null) else setOnClick(interval, action as (View) -> Any?)
}
