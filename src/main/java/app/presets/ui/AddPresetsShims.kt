package app.presets.ui

import android.os.SystemClock
import app.adapter.BindRcvAdapter
import app.image2.ActivityLauncher
import com.dorvitec.ui.module.add_presets.AddPresetsFragment

/** setItems with observers told, the form the add-presets callbacks call. */
fun BindRcvAdapter.setItems(collection: List<Any?>?) = setItems(collection, true)

private val debounceTimes = HashMap<String, Long>()

/** Runs [action] unless the same [key] ran less than [windowMs] ago (taps on a picker field). */
fun ActivityLauncher.debounce(key: String, windowMs: Long, action: () -> Any?) {
    val now = SystemClock.elapsedRealtime()
    val last = debounceTimes[key]
    if (last != null && now - last < windowMs) return
    debounceTimes[key] = now
    action()
}

/** The picker openers of the add-presets form: kind 0 the temperature picker, 1 the time picker. */
@Suppress("FunctionName")
fun PickerCallback(fragment: AddPresetsFragment, kind: Int): () -> Any? = AddPresetsLambda(fragment, kind)
