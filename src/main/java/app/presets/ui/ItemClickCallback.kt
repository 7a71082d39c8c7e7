package app.presets.ui

import com.dorvitec.ui.common.fragment.TemperaturePickerDialog
import com.dorvitec.ui.common.fragment.TimePickerDialog
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import web.bridge.PickerListener
import java.lang.ref.WeakReference

/**
 * Held (weakly) by the temperature and time pickers while the add-presets page waits for their
 * result; the pickers hand the result to [fragment].
 */
class ItemClickCallback(val fragment: AddPresetsFragment)

@Suppress("UNCHECKED_CAST")
private fun <T> pickerRef(ref: WeakReference<*>?): WeakReference<T>? = ref as WeakReference<T>?

/** The temperature picker's listener reference (its instanceRef). */
var TemperaturePickerDialog.Companion.listenerRef: WeakReference<ItemClickCallback>?
    get() = pickerRef(instanceRef)
    set(value) { instanceRef = pickerRef(value) }

/** The temperature picker's web listener (its sharedHolder). */
var TemperaturePickerDialog.Companion.secondaryListenerRef: PickerListener?
    get() = sharedHolder
    set(value) { sharedHolder = value }

/** The time picker's listener reference (its instanceRef). */
var TimePickerDialog.Companion.listenerRef: WeakReference<ItemClickCallback>?
    get() = pickerRef(instanceRef)
    set(value) { instanceRef = pickerRef(value) }

/** The time picker's web listener (its sharedHolder). */
var TimePickerDialog.Companion.secondaryListenerRef: PickerListener?
    get() = sharedHolder
    set(value) { sharedHolder = value }
