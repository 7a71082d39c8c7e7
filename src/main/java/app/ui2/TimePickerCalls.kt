package app.ui2

import com.dorvitec.ui.common.fragment.PickerWrap
import com.dorvitec.ui.common.fragment.PlatformPickerWrap
import com.dorvitec.ui.common.fragment.TimePickerDialog

/** Selects the column's row [index], counted from its lowest value. */
fun PickerWrap.setCurrentIndex(index: Int) = setValue(((this as? PlatformPickerWrap)?.picker?.minValue ?: 0) + index)

/**
 * Whether the dialog is setting its pickers itself, so their changes are not passed on: the
 * opposite of its loaded flag, which lets the change listener report.
 */
var TimePickerDialog.isAdjusting: Boolean
    get() = !loaded
    set(value) {
        loaded = !value
    }
