package app.menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment

/**
 * A fragment's toolbar menu, attached to its activity only when first asked for: [menuRes] is
 * inflated into the bar (none leaves just the up button) and every selected item goes to
 * [onItemSelected]. [menuProvider] is the provider once attached, so a caller can remove it.
 */
class LazyBinding(
    val fragment: Fragment,
    val menuRes: Int?,
    private val onItemSelected: (MenuItem) -> Any?
) {
    var menuProvider: MenuProvider? = null
        private set

    fun attach() {
        val provider = menuProvider ?: object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuRes?.let { menuInflater.inflate(it, menu) }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                onItemSelected(menuItem)
                return true
            }
        }.also { menuProvider = it }
        fragment.requireActivity().removeMenuProvider(provider)
        fragment.requireActivity().addMenuProvider(provider, fragment)
    }

    fun load() = attach()

    fun bind() = attach()
}
