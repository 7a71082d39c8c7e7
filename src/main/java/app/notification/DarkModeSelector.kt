/*
 * Reacts to a choice on the dark-mode settings screen. Mode 0 picks light, mode 1 picks dark, and
 * any other mode handles the follow-system switch, whose Boolean argument decides the branch. Each
 * path first updates the fragment's selection and then hands the chosen DarkMode to
 * DarkModeManager.
 */
package app.notification

import android.content.res.Configuration
import com.dorvitec.module.android.DarkMode
import com.dorvitec.ui.module.setting.DarkModeFragment
import app.config.DarkModeManager

/**
 * 处理夜间模式选择
 */
class DarkModeSelector(private val fragment: DarkModeFragment, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> { //点击了浅色模式
                fragment.selectLight(false)
                DarkModeManager.applyDarkMode(DarkMode.LIGHT, true)
            }

            1 -> { //点击了深色模式
                fragment.selectDark(false)
                DarkModeManager.applyDarkMode(DarkMode.DARK, true)
            }

            else -> { //false表示要跟随系统
                // The argument must be a Boolean, or the cast throws. True turns following off and
                // keeps the theme the system currently shows: a night uiMode selects dark, any
                // other selects light.
                if (p1 as Boolean) {
                    val uiModeManager = fragment.requireContext().resources.configuration.uiMode
                    val isDark = uiModeManager and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                    if (isDark) {
                        fragment.selectDark(false) //取消跟随系统，同时设置选中深色
                    } else {
                        fragment.selectLight(false) //取消跟随系统，同时设置选中浅色
                    }
                
                    DarkModeManager.applyDarkMode(
                        if (isDark) DarkMode.DARK else DarkMode.LIGHT, true,
                    )
                } else {
                    fragment.selectFollowSystem(false)
                    DarkModeManager.applyDarkMode(DarkMode.FOLLOW_SYSTEM, true)
                    // Only the follow-system branch recreates the activity.
                    fragment.requireActivity().recreate()
                }
            }
        }
    }
}
