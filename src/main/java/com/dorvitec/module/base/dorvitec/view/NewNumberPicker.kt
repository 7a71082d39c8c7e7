package com.dorvitec.module.base.dorvitec.view

import android.view.ViewGroup
import com.dorvitec.ui.common.fragment.PlatformPickerWrap

/** A TimePickerDialog column on the app's [numberPicker]: scrolled only, never typed into. */
class NewNumberPicker(val numberPicker: NumberPicker) : PlatformPickerWrap(numberPicker) {
    override fun applyStyle() {
        super.applyStyle()
        numberPicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }
}
