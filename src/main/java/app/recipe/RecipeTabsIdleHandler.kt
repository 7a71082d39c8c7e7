/*
 * Runs when the main thread's message queue goes idle and sets up the recipe details' device panel
 * and section tabs. It creates a devices fragment and stores it on the fragment, where the action
 * button reads it. The fragment is swapped into the overlay frame synchronously. Three tabs are
 * then added, with only the first selected, and clicking one scrolls the adapter to section 0, 1
 * or 2.
 */
package app.recipe

import android.os.MessageQueue
import views.setOnClick
import views.ViewUtils
import app.view.effects.BTUnbindTypeToken
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentRecipeDetailsBinding
import com.dorvitec.ui.module.devices.DevicesH5RealFragment
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment

class RecipeTabsIdleHandler(val fragment: RecipeDetailsFragment) : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        fragment.devicesFragment = DevicesH5RealFragment(true)
        val childFragmentManager = fragment.childFragmentManager
        val beginTransaction = childFragmentManager.beginTransaction()
        val binding = fragment.bindingImpl.binding as FragmentRecipeDetailsBinding
        val id = binding.overlayFrame.id
        val devicesFragment = fragment.devicesFragment!!
        // replace needs a non-zero container id, so a zero id fails here with that same message.
        if (id == 0) throw IllegalArgumentException("Must use non-zero containerViewId")
        beginTransaction.replace(id, devicesFragment)
        // The transaction runs immediately and does not throw if the fragment's state is already
        // saved, so the devices fragment is attached before the tabs are built.
        beginTransaction.commitNowAllowingStateLoss()
        val string = fragment.getString(R.string.person_recipe_detail_action_desc_101)
        val addTab = binding.tabLayout.addTab(string, true)
        addTab.view.setOnClick(null) {
            fragment.adapter.scrollToSection(0)
        }
        val string2 = fragment.getString(R.string.person_custom_add_equipments)
        val addTab2 = binding.tabLayout.addTab(string2, false)
        addTab2.view.setOnClick(null) {
            fragment.adapter.scrollToSection(1)
        }
        val string3 = fragment.getString(R.string.person_recipe_detail_step_view)
        val addTab3 = binding.tabLayout.addTab(string3, false)
        addTab3.view.setOnClick(null) {
            fragment.adapter.scrollToSection(2)
        }
        // All three calls get the same flag, namely whether the layout's tabs list is empty, read
        // after all three tabs were added.
        binding.tabLayout.updateTabVisibility(addTab, binding.tabLayout.tabs.isEmpty())
        binding.tabLayout.updateTabVisibility(addTab2, binding.tabLayout.tabs.isEmpty())
        binding.tabLayout.updateTabVisibility(addTab3, binding.tabLayout.tabs.isEmpty())
        binding.tabLayout.addOnTabSelectedListener(BTUnbindTypeToken(0))
        // Returning false removes this handler from the queue, so the setup runs once per
        // registration.
        return false
    }
}
