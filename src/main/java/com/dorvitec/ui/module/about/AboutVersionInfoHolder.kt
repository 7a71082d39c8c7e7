/*
 * Shows a fixed version string in the About list and sends taps on it to UiActionHandler with
 * action code 5. The bound CacheEntry is not read.
 */
package com.dorvitec.ui.module.about

import app.about.CacheEntry
import views.setOnClick
import android.view.View
import com.dorvitec.module.android.adapter.RecyclerViewHolder
import com.dorvitec.dorvitec.databinding.HolderAboutVersionInfoBinding
import app.core2.FormatUtils
import app.device4.UiActionHandler
import views.ViewUtils

/**
 * 关于界面的版本信息
 */
class AboutVersionInfoHolder : RecyclerViewHolder<CacheEntry, HolderAboutVersionInfoBinding> {

    var visible = true
    var selectedIndex = -1

    constructor(binding: HolderAboutVersionInfoBinding) : super(binding)
    constructor(itemView: View) : super(itemView)

    override fun bindData(data: CacheEntry?) {
        binding.versionText.text = getVersionInfo()
        binding.versionText.setOnClick(null, UiActionHandler(this, ACTION_CLICK_VERSION))
    }

    companion object {
        private const val ACTION_CLICK_VERSION = 5

        fun getVersionInfo(): String {
            // The build time is a constant millisecond timestamp formatted as yyyyMMdd.HH, so
            // every call returns the same text.
            val buildTime = FormatUtils.formatDate("yyyyMMdd.HH", 1740128303990L)
            return "Version 2.8.15 ($buildTime)"
        }
    }
}
