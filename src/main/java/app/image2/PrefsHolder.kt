package app.image2

import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.config.AppGlobals
import java.util.concurrent.atomic.AtomicBoolean

/** The default shared preferences that EventTask writes user data to, opened on first use. */
object PrefsHolder {
    val initialized = AtomicBoolean(false)

    lateinit var sharedPreferences: SharedPreferences

    @Synchronized
    fun initialize() {
        if (initialized.get()) return
        @Suppress("DEPRECATION")
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppGlobals.getApplication())
        initialized.set(true)
    }
}
