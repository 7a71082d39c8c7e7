package app.recipe

import android.content.Context
import app.image2.ActivityLauncher
import app.notification.AppNavigator
import app.presets.ui.debounce
import com.dorvitec.ui.module.sign.GuideFragment

/** The recipe page's cook request: [action] runs once for taps that repeat [payload] within a second. */
fun ActivityLauncher.dispatchPayload(payload: String, action: () -> Any?) = debounce(payload, 1000L, action)

/** Opens the sign-in guide ([flag] as AppNavigator.startGuide takes it). */
fun GuideFragment.Companion.openGuide(context: Context, flag: Boolean) = AppNavigator.startGuide(context, flag)
