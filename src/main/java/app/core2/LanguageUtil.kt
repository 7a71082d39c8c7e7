/*
 * Picks the app's language and dark mode and builds a Context that carries them. applyLanguage
 * copies the system configuration, sets the locale from resolveLanguage and forces night mode on
 * or off when the dark-mode setting asks for it. resolveLanguage caches the stored language in
 * savedLanguage on first read and falls back to the system language when nothing is stored.
 * Assigning savedLanguage therefore changes what later calls return.
 */
package app.core2

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import android.util.Log
import app.config.DarkModeManager
import app.config.AppGlobals
import com.dorvitec.module.android.DarkMode
import java.util.Locale

object LanguageUtil {
    val languageLocales: HashMap<String, Locale> = HashMap<String, Locale>(4).apply {
        put("en_US", Locale.ENGLISH)
        put("de_DE", Locale.GERMAN)
        put("fr_FR", Locale.FRENCH)
    }

    var savedLanguage: String? = null

    private val defaultLanguage: String
        get() {
            // Matches on the language part only, so any system locale whose language is de maps to
            // de_DE, and unmatched languages give en_US.
            return languageLocales.entries.firstOrNull {
                it.value?.language == Resources.getSystem().configuration.locales.get(0).language
            }?.key ?: "en_US"
        }

    fun applyLanguage(baseContext: Context?): Context? {
        baseContext ?: return null
        val configuration = Configuration(Resources.getSystem().configuration)
        val sysUiMode = configuration.uiMode
        // The resolved key must be one of the languageLocales keys; a key that is not there yields
        // null and the cast throws.
        val lang = languageLocales[resolveLanguage(baseContext)] as Locale
        configuration.setLocales(LocaleList(lang))
        configuration.setLayoutDirection(lang)

        val darkMode = if (!DarkModeManager.initialized) {
            DarkMode.FOLLOW_SYSTEM
        } else {
            // cached mode, else the stored one: 0 follows the system, 1 is light, anything else dark
            DarkModeManager.darkMode
                ?: when (baseContext.getSharedPreferences("sp_config", Context.MODE_PRIVATE).getInt("app_dark_mode", 0)) {
                    0 -> DarkMode.FOLLOW_SYSTEM
                    1 -> DarkMode.LIGHT
                    else -> DarkMode.DARK
                }.also { DarkModeManager.darkMode = it }
        }
        when(darkMode) {
            DarkMode.DARK -> {
                // Clears and sets only the night bits, leaving the other uiMode bits as the system
                // had them; FOLLOW_SYSTEM keeps the copied system value unchanged.
                configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
            }
            DarkMode.LIGHT -> {
                configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_NO
            }
            else -> Unit
        }
        Log.d("LanguageUtil", "after current Language locale = $lang $darkMode sysUiMode $sysUiMode uiMode ${configuration.uiMode} ")
        return baseContext.createConfigurationContext(configuration)
    }

    fun resolveLanguage(context: Context?): String {
        if (null == savedLanguage) {
            // A null context leaves savedLanguage null, so the read is retried on the next call.
            // An empty stored string is cached and then falls through to defaultLanguage on every
            // call.
            savedLanguage = context?.getSharedPreferences("Language", Context.MODE_PRIVATE)?.getString("curLanguage", "")
        }
        return savedLanguage?.takeIf { it.isNotEmpty() } ?: defaultLanguage
    }

    fun getCurrentLanguage(): String {
        return resolveLanguage(AppGlobals.getApplication())
    }
}
