/*
 * Switches the app between dark, light and system-following themes. applyDarkMode sets AppCompat's
 * default night mode and, when update is true, writes the choice to the sp_config preferences. It
 * then records the choice in darkMode, logs it and refreshes appContext through LanguageUtil.
 * Calls do nothing while initialized is false.
 */
package app.config

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import app.core2.LanguageUtil
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.debug.LogConfig
import app.log.DebugLogger
import com.dorvitec.module.android.DarkMode

object DarkModeManager {


    var initialized = false
    var  appContext   = null as? Context
    var darkMode = null as? DarkMode

    @JvmOverloads
    @JvmStatic
    fun applyDarkMode(darkMode: DarkMode, update: Boolean) {
        if(initialized){
            when (darkMode) {
                DarkMode.DARK -> {
                    // 2 is AppCompatDelegate.MODE_NIGHT_YES, and the preference under
                    // app_dark_mode stores the same 2.
                    AppCompatDelegate.setDefaultNightMode(2)
                    if (update) {
                        AppGlobals.getApplication().getSharedPreferences("sp_config", Context.MODE_PRIVATE)
                            .edit()
                            .putInt("app_dark_mode", 2)
                            .apply()
                    }
                    // Qualified because the darkMode parameter shadows the field of the same name.
                    DarkModeManager.darkMode = DarkMode.DARK
                }

                DarkMode.LIGHT -> {
                    AppCompatDelegate.setDefaultNightMode(1)
                    if (update) {
                        AppGlobals.getApplication().getSharedPreferences("sp_config", Context.MODE_PRIVATE)
                            .edit()
                            .putInt("app_dark_mode", 1)
                            .apply()
                    }
                    DarkModeManager.darkMode = DarkMode.LIGHT
                }

                DarkMode.FOLLOW_SYSTEM -> {
                    // -1 is MODE_NIGHT_FOLLOW_SYSTEM, but the stored preference value for this
                    // case is 0, not -1.
                    AppCompatDelegate.setDefaultNightMode(-1)
                    if (update) {
                        AppGlobals.getApplication().getSharedPreferences("sp_config", Context.MODE_PRIVATE)
                            .edit()
                            .putInt("app_dark_mode", 0)
                            .apply()
                    }
                    DarkModeManager.darkMode = DarkMode.FOLLOW_SYSTEM
                }
                else ->{

                }

            }
            // Only feeds the log text; FOLLOW_SYSTEM maps to null, so its message ends in "null".
            val mode = when (darkMode) {
                DarkMode.DARK -> Configuration.UI_MODE_NIGHT_YES
                DarkMode.LIGHT -> Configuration.UI_MODE_NIGHT_NO
                DarkMode.FOLLOW_SYSTEM -> null
            }

            // With both debug flags off the message is an empty string, which is still handed to
            // LogDispatcher and, when LogConfig is enabled, to FileLog.
            val message = if (DebugFlags.enabled || DebugFlags.verbose) {
                "change Dark Mode mode $darkMode $mode".also {
                    DebugLogger.log("$it (${Thread.currentThread()})")
                }
            } else {
                ""
            }
            LogDispatcher.handler(LogLevel.DEBUG, message)
            if (LogConfig.isEnabled()) {
                FileLog.write(message)
            }

            // appContext is replaced on every applied change with the context that
            // LanguageUtil.applyLanguage returns for the application.
            appContext = LanguageUtil.applyLanguage(AppGlobals.getApplication())


        }
    }
}
