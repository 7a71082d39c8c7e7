/*
 * Binds a DebugActionItem into a debug row. The red point's visibility comes from showPoint. The
 * title and the hint each take an optional colour override. The hint is hidden when its text is
 * blank. The view's original text colours are captured on the first bind so that recycled rows can
 * return to them.
 */
package com.dorvitec.module.base.dorvitec.debug

import android.content.res.ColorStateList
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

    /**
     * Captured lazily on the first bind, before any override is applied. A reused holder would
     * otherwise keep the previous row's colour when the next item has none.
     */
    private var defaultTitleColors: ColorStateList? = null
    private var defaultHintColors: ColorStateList? = null

    constructor(binding: HolderDorvitecDebugBinding) : super(binding) {
        // Both constructors attach an empty click block to the row.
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
        // A null colour restores the view's original text colour.
        if (defaultTitleColors == null) defaultTitleColors = this.binding.tvName.textColors
        // A null titleColor means no override; for example, a row with a colour is followed by one
        // without, and tvName goes back to defaultTitleColors.
        val titleColor = data.titleColor?.toInt()
        if (titleColor != null) {
            this.binding.tvName.applyTextColor(titleColor)
        } else {
            this.binding.tvName.setTextColor(defaultTitleColors)
        }

        this.binding.tvHint.setText(data.hint)
        if (defaultHintColors == null) defaultHintColors = this.binding.tvHint.textColors
        val hintColor = data.hintColor?.toInt()
        if (hintColor != null) {
            this.binding.tvHint.applyTextColor(hintColor)
        } else {
            this.binding.tvHint.setTextColor(defaultHintColors)
        }
        //备注为空时隐藏
        if (!this.binding.tvHint.text.isNullOrBlank()) {
            this.binding.tvHint.show()
        } else {
            this.binding.tvHint.hide()
        }
    }
}
