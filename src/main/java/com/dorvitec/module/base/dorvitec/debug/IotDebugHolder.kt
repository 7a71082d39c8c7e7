package com.dorvitec.module.base.dorvitec.debug

import android.view.View
import com.dorvitec.module.android.adapter.RecyclerViewHolder
import com.dorvitec.module.base.databinding.HolderDorvitecDebugBinding
import util.compare.BeanComparator
import util.compare.DebugActionItem
import views.applyTextColor
import views.hide
import views.setVisible
import views.show
import views.setOnClick

class IotDebugHolder : RecyclerViewHolder<DebugActionItem, HolderDorvitecDebugBinding> {

    companion object {
        /** Compares rows for the debug page's list (DiffCallbackReference). */
        @JvmField
        val beanComparator = BeanComparator()
    }

    constructor(binding: HolderDorvitecDebugBinding) : super(binding) {
        // Throttled so that rapid repeat taps on the row are not all handled.
        this.itemView.setOnClick(null) { }
    }

    constructor(itemView: View) : super(itemView) {
        itemView.setOnClick(null) { }
    }

    override fun bindData(item: DebugActionItem?) {
        // The adapter binds only non-null items.
        val data = item!!
        this.binding.point.setVisible(data.showPoint)//红点

        this.binding.tvName.setText(data.title)
        // A null colour leaves the view's current text colour as it is.
        data.titleColor?.toInt()?.let { color ->
            this.binding.tvName.applyTextColor(color)
        }

        this.binding.tvHint.setText(data.hint)
        data.hintColor?.toInt()?.let { color ->
            this.binding.tvHint.applyTextColor(color)
        }
        //备注为空时隐藏
        if (!this.binding.tvHint.text.isNullOrBlank()) {
            this.binding.tvHint.show()
        } else {
            this.binding.tvHint.hide()
        }
    }
}
