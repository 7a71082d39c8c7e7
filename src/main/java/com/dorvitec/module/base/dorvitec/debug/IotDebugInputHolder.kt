/*
 * A list row with a single text field for one TextBean. With the binding constructor, throttled
 * edits are written into the bound item's text, so the adapter's items carry what the user typed.
 * bindData sets a fixed hint and shows the item's current text.
 */
package com.dorvitec.module.base.dorvitec.debug

import android.view.View
import com.dorvitec.module.android.adapter.RecyclerViewHolder
import com.dorvitec.module.base.databinding.HolderDorvitecDebugInputBinding
import util.compare.TextBean
import views.throttleTextChanges

class IotDebugInputHolder : RecyclerViewHolder<TextBean, HolderDorvitecDebugInputBinding> {

    companion object {

        val viewType = 0

    }

    constructor(binding: HolderDorvitecDebugInputBinding) : super(binding) {
        // item is the row currently bound; the safe call skips the write while nothing is bound.
        this.binding.et.throttleTextChanges { item?.text = it?.toString() }
    }

    constructor(itemView: View) : super(itemView) {
        // This constructor observes text changes but discards them, so edits made here never reach
        // the item.
        this.binding.et.throttleTextChanges { }
    }

    override fun bindData(item: TextBean?) {
        // The adapter binds only non-null items.
        val data = item!!
        this.binding.layout.setHint("请输入地址")

        this.binding.et.setText(data.text)
    }
}
