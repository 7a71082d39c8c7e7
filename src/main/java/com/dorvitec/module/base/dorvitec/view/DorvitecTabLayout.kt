package com.dorvitec.module.base.dorvitec.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.widget.BaseAttributeView
import com.google.android.material.tabs.TabLayout

/**
 * The app's tab strip (recipe sections, the mine page). addTab(text, selected) adds a text tab
 * and keeps it in tabs; updateTabVisibility hides a tab's view or shows it again.
 */
class DorvitecTabLayout : BaseAttributeView {
    val tabs = ArrayList<TabLayout.Tab>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun addTab(text: CharSequence, selected: Boolean): TabLayout.Tab {
        val tab = newTab().setText(text)
        addTab(tab, selected)
        tabs.add(tab)
        return tab
    }

    fun updateTabVisibility(tab: TabLayout.Tab, hidden: Boolean) {
        tab.view.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    override fun removeAllTabs() {
        super.removeAllTabs()
        tabs.clear()
    }
}
