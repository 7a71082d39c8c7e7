package com.dorvitec.module.nested.viewpager2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import lifecycle.StartOnceObserver
import lifecycle.SuccessCallback

/**
 * Pages of beans: each page fragment comes from the fragment creator and gets its bean on its
 * first start (StartOnceObserver). submitData replaces the beans, tells the pager when the differ
 * reports a changed page or the count changes, and hands every page that exists its new bean
 * through SuccessCallback.showBean.
 */
class NeedUpdateFragmentStateAdapter<T : Any>(private val host: Fragment) : FragmentStateAdapter(host) {
    private var items: List<T> = emptyList()
    private var differ: (T, T) -> Boolean = { old, new -> old != new }
    private var creator: ((T) -> Fragment)? = null

    fun setDifferComparator(differ: (T, T) -> Boolean) {
        this.differ = differ
    }

    fun setFragmentCreator(creator: (T) -> Fragment) {
        this.creator = creator
    }

    fun submitData(list: List<T>) {
        val old = items
        items = ArrayList(list)
        if (old.size != items.size || old.indices.any { differ(old[it], items[it]) }) {
            notifyDataSetChanged()
        }
        items.forEachIndexed { position, item ->
            @Suppress("UNCHECKED_CAST")
            (host.childFragmentManager.findFragmentByTag("f${getItemId(position)}") as? SuccessCallback<T>)?.showBean(item)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        val fragment = creator!!.invoke(item)
        fragment.lifecycle.addObserver(StartOnceObserver(item))
        return fragment
    }
}
