package app.selterex

import app.image2.ActivityLauncher
import app.presets.ui.debounce

/**
 * The history sheet's taps (cook again, the chart page, save as preset): [action] runs once for
 * taps that repeat [key] within a second.
 */
fun ActivityLauncher.openUrl(key: String, action: () -> Any?) = debounce(key, 1000L, action)
