/*
 * Runs one of two deferred MainFragment tasks. Type 0 passes the fragment's arguments to the
 * deep-link handler, but only if the fragment is attached. Any other type moves the pager to the
 * saved page index once.
 */
package app.main

import app.device2.NotificationHelper
import com.dorvitec.dorvitec.databinding.FragmentMainBinding
import com.dorvitec.ui.module.main.MainFragment

class MainTaskRunnable(private val fragment: MainFragment, private val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val activity = fragment.activity
                if (activity != null) {
                    NotificationHelper.handleDeeplink(activity, fragment.arguments)
                }
            }
            else -> {
                if (MainFragment.savedPageIndex > 0) {
                    (fragment.bindingImpl.getBinding() as FragmentMainBinding).viewPager.setCurrentItem(MainFragment.savedPageIndex)
                }
                // Clearing the saved state afterwards keeps a later run from jumping back to the
                // same page.
                MainFragment.savedPageIndex = -1
                MainFragment.savedFragmentTag = null
            }
        }
    }
}
