package app.ui

import com.dorvitec.ui.common.fragment.PickerWrap

/** Selects [value] in the picker column (the platform picker clamps it to its range). */
fun PickerWrap.setCurrentValue(value: Int) = setValue(value)
