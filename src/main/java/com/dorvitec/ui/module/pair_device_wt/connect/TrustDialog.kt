/*
 * Trust-request dialog page with a countdown in seconds. onPageSaveState inflates a layout chosen
 * by device model into the binding's container and wraps its title, countdown, confirm and cancel
 * views. On the first onResume, the countdown is set from the arguments (30 by default), and those
 * views are filled in the requested language when it maps to French, German or English. That
 * resume also posts the first tick. Each tick redraws the countdown text and reposts itself a
 * second later until zero. onDestroyView removes any pending tick.
 */
package com.dorvitec.ui.module.pair_device_wt.connect

import app.time.logDebug
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText
import com.dorvitec.dorvitec.databinding.DialogApplyTrustBinding
import app.config.AppGlobals
import app.pairing.DialogArgumentReader
import app.callbacks.ReconnectTask
import app.viewmodel.lazyUnsafe
import java.util.Locale

class TrustDialog : BaseBindingFragment<DialogApplyTrustBinding>() {

    /**
     * Starts at -1, so the first onResume brings it to 0 and runs setup once; later resumes only
     * refresh the text.
     */
    private var resumeCount = -1

    private val defaultCountdown: Int? by lazyUnsafe { DialogArgumentReader(this, 0).invoke() as Int? }

    private val languageCode: String? by lazyUnsafe { DialogArgumentReader(this, 1).invoke() as String? }

    private val deviceModelCode: String? by lazyUnsafe { DialogArgumentReader(this, 2).invoke() as String? }

    private var initialized = false
    private var countdownSeconds = 30
    /**
     * Null until onPageSaveState builds it from the inflated layout.
     */
    private var dialogBinding: DialogApplyTrustWtBinding? = null

    /**
     * One tick of the countdown (ReconnectTask 15): shows the seconds left and, while any are left,
     * counts one down and ticks again a second later.
     */
    fun tickCountdown() {
        updateCountdownText()
        // Starting at 30, ticks show 30 down to 0 and then stop, for 31 ticks in all.
        if (countdownSeconds > 0) {
            countdownSeconds--
            AppGlobals.mainHandler.postDelayed(handlerBlehIdleTimeout, 1000L)
        }
    }

    override fun onDestroyView() {
        // The tick reads the binding, so it stops with the view.
        AppGlobals.mainHandler.removeCallbacks(handlerBlehIdleTimeout)
        super.onDestroyView()
    }

    private fun updateCountdownText(){
        // Negative values are shown as 0.
        val displaySeconds = if (countdownSeconds < 0) 0 else countdownSeconds
        val timeUnitConfigKey = getString(2131886217, displaySeconds)
        // Models other than "WT10" get "OK" replaced by "O" in the formatted text.
        val localized = if (deviceModelCode != "WT10"){
            timeUnitConfigKey.replace("OK", "O")
        }else {
            timeUnitConfigKey
        }
        (bindingImpl.binding as DialogApplyTrustBinding).text.text = localized
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        // Known model codes each have their own layout; any other code, including null, uses the
        // last one.
        val head = when (deviceModelCode) {
            "WT01" -> 2131558459
            "WT03" -> 2131558460
            "WT10" -> 2131558462
            else -> 2131558461
        }
        val inflater = LayoutInflater.from(requireContext())
        val parent: ViewGroup = (bindingImpl.binding as DialogApplyTrustBinding).layout
        val view = inflater.inflate(head, parent, false)
        parent.addView(view)
        val confirm = ViewBindings.findChildViewById<DorvitecFontText>(view, 2131362124)
        val cancel = ViewBindings.findChildViewById<DorvitecFontText>(view, 2131362127)
        val countdown = ViewBindings.findChildViewById<DorvitecFontText>(view, 2131362128)
        val title = ViewBindings.findChildViewById<DorvitecFontText>(view, 2131362130)
        dialogBinding = DialogApplyTrustWtBinding(view as ConstraintLayout, confirm, cancel, countdown, title)
    }

    private val handlerBlehIdleTimeout = ReconnectTask(this, 15)

    override fun onResume() {
        super.onResume()
        resumeCount+=1
        if (resumeCount == 0) {
            val countdown = defaultCountdown ?: 30
            if (!initialized) {
                initialized = true
                countdownSeconds = countdown

                var deviceModel = Build.MODEL
                // A longer model name keeps its first 30 characters plus "...", so a 35-character
                // name becomes 33 characters.
                if (deviceModel.length > 30) {
                    deviceModel = deviceModel.substring(0, 30) + "..."
                }
                val language = languageCode
                // The code must be longer than 3 characters, so "fr-FR" maps to French and plain
                // "fr" falls through to null. Prefixes other than fr, de and en also give null.
                val (lang: String?, country: String?) = if (language != null && language.length > 3) {
                    when {
                        language.startsWith("fr") -> "fr" to "FR"
                        language.startsWith("de") -> "de" to "DE"
                        language.startsWith("en") -> "en" to "US"
                        else -> null to null
                    }
                } else {
                    null to null
                }

                logDebug("deviceLanguage $language lang $lang country $country ")
                if (lang != null) {
                    val b = dialogBinding
                    if (b != null) {
                        val packageManager: PackageManager = AppGlobals.getApplication().applicationContext.packageManager
                        val locale = Locale(lang, country ?: "")
                        // 按设备语言读取配套应用的资源文案
                        var resources: Resources? = null
                        try {
                            // Strings are read from the named installed package, with its
                            // configuration switched to the chosen locale.
                            val appResources = packageManager.getResourcesForApplication("com.typhur.typhur.us")
                            resources = appResources
                            val configuration = appResources.configuration
                            configuration.locale = locale
                            appResources.updateConfiguration(configuration, null)
                        } catch (e: PackageManager.NameNotFoundException) {
                        }
                        // If that package is missing, resources stays null and the views keep
                        // their layout text.
                        if (resources != null) {
                            b.title?.text = resources.getString(2131886600)
                            b.countdown?.text = String.format(resources.getString(2131886601), deviceModel)
                            b.confirm?.text = resources.getString(2131886155)
                            b.cancel?.text = resources.getString(2131886213)
                        }
                    }
                } else {
                    // With no mapped language, only the countdown line is filled, from this app's
                    // own string and the model name.
                    val countdownText = dialogBinding?.countdown
                    if (countdownText != null) {
                        countdownText.text = String.format(AppGlobals.getFormattedString(2131886601), deviceModel)
                    }
                }
                // The first tick runs 10 ms later. Each tick then reposts itself through the same
                // runnable that onDestroyView removes.
                AppGlobals.mainHandler.postDelayed(handlerBlehIdleTimeout, 10L)
            }
        }
        // On later resumes the text is refreshed, to cover ticks that ran while the page was away.
        if (resumeCount >= 1) {
            updateCountdownText()
        }
    }

}
