/*
 * Shows the dark-mode setting page. On page setup it settles the current mode from
 * DarkModeManager's cache or the "sp_config" preferences, then paints the matching state. The
 * three select methods each set the follow-system row's visibility and the switch value, and leave
 * exactly one of themeIcon and scheduleIcon visible. The schedule row, theme row and switch each
 * report to their own DarkModeSelector.
 */
package com.dorvitec.ui.module.setting

import android.os.Bundle
import com.dorvitec.module.android.DarkMode
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentDarkModeBinding
import app.config.DarkModeManager
import app.notification.DarkModeSelector
import views.gone
import views.invisible
import views.setOnClick
import views.visible

/**
 * Full-page fragment whose setup runs in onPageSaveState rather than in a view-creation callback.
 */
class DarkModeFragment : BaseBindingFragment<FragmentDarkModeBinding>() {

    fun selectFollowSystem(notify: Boolean) {
        (bindingImpl.getBinding().followSystemRow).gone()

        // With notify true, which is what page setup passes, the switch is set through
        // setInitialValue; with false it goes through setValue.
        bindingImpl.getBinding().darkModeSwitch.let {
            if (notify) {
                it.setInitialValue(false)
            } else {
                it.setValue(false)
            }
        }

        val context = requireContext()
        // UI_MODE_NIGHT_MASK of the current configuration equals UI_MODE_NIGHT_YES
        if ((context.resources.configuration.uiMode and 0x30) == 32) {
            // In a night configuration the theme icon shows, and otherwise the schedule icon does.
            bindingImpl.getBinding().themeIcon.visible()
            bindingImpl.getBinding().scheduleIcon.invisible()
        } else {
            bindingImpl.getBinding().themeIcon.invisible()
            bindingImpl.getBinding().scheduleIcon.visible()
        }
    }

    fun selectDark(notify: Boolean) {
        (bindingImpl.getBinding().followSystemRow).visible()

        bindingImpl.getBinding().darkModeSwitch.let {
            if (notify) {
                it.setInitialValue(true)
            } else {
                it.setValue(true)
            }
        }

        bindingImpl.getBinding().themeIcon.visible()
        bindingImpl.getBinding().scheduleIcon.invisible()
    }

    fun selectLight(notify: Boolean) {
        (bindingImpl.getBinding().followSystemRow).visible()

        bindingImpl.getBinding().darkModeSwitch.let {
            if (notify) {
                it.setInitialValue(true)
            } else {
                it.setValue(true)
            }
        }

        bindingImpl.getBinding().themeIcon.invisible()
        bindingImpl.getBinding().scheduleIcon.visible()
    }

    override fun isFullPage(): Boolean {
        return true
    }

    override fun onPageSaveState(outState: Bundle?) {
        activity?.setTitle(R.string.app_dark_mode)

        val context = requireContext()
        // Cached mode if present, otherwise read from preferences (0 = follow system, 1 = light, else dark)
        val darkMode: DarkMode
        // Before DarkModeManager is initialized the page shows follow-system without reading the
        // cache or the preferences.
        if (!DarkModeManager.initialized) {
            darkMode = DarkMode.FOLLOW_SYSTEM
        } else {
            val cached = DarkModeManager.darkMode
            if (cached != null) {
                darkMode = cached
            } else {
                // A missing key reads as 0, which means follow system; for example, a stored 2
                // falls through both checks to DARK.
                val stored = context.getSharedPreferences("sp_config", 0).getInt("app_dark_mode", 0)
                darkMode = if (stored != 0) {
                    if (stored != 1) {
                        DarkMode.DARK
                    } else {
                        DarkMode.LIGHT
                    }
                } else {
                    DarkMode.FOLLOW_SYSTEM
                }
                // The decoded mode is written back, so the next setup takes it from the cache and
                // skips the preferences.
                DarkModeManager.darkMode = darkMode
            }
        }

        when (darkMode) {
            DarkMode.DARK -> selectDark(true)
            DarkMode.LIGHT -> selectLight(true)
            DarkMode.FOLLOW_SYSTEM -> selectFollowSystem(true)
            else -> {}
        }

        bindingImpl.getBinding().apply {
            scheduleRow.apply {
                // The second argument tells the selectors apart: 0 for the schedule row, 1 for the
                // theme row and 2 for the switch.
                setOnClick(null, DarkModeSelector(this@DarkModeFragment, 0))
            }
            themeRow.apply {
                setOnClick(null, DarkModeSelector(this@DarkModeFragment, 1))
            }

            darkModeSwitch.apply {
                valueCallback = DarkModeSelector(this@DarkModeFragment, 2)
            }
        }
    }
}
