package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/**
 * Shows one child fragment of [host] per page; [create] makes the fragment for a page from its
 * index and entry.
 */
fun <T> ViewPager2.initPager(host: Fragment, pages: List<T>, create: (Int, T) -> Fragment) {
    adapter = object : FragmentStateAdapter(host) {
        override fun getItemCount(): Int = pages.size

        override fun createFragment(position: Int): Fragment = create(position, pages[position])
    }
}
