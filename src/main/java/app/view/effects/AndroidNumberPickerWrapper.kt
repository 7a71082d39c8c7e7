package app.view.effects

import android.view.ViewGroup
import android.widget.NumberPicker
import com.dorvitec.ui.common.fragment.PlatformPickerWrap

/**
 * A TimePickerDialog column on the platform picker, used with accessibility on: the value can
 * also be typed, and screen readers get the platform's announcements.
 */
class AndroidNumberPickerWrapper(picker: NumberPicker) : PlatformPickerWrap(picker) {
    fun applyNativeStyle() {
        picker.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }
}
