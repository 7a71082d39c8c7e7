package com.dorvitec.ui.common.fragment

import android.os.Build
import android.widget.EditText
import android.widget.NumberPicker
import web.bridge.PickerListener

/**
 * One column of TimePickerDialog: the app's own picker (NewNumberPicker) or, with accessibility
 * on, the platform one (AndroidNumberPickerWrapper). Both wrap a platform NumberPicker.
 */
interface PickerWrap {
    fun currentValue(): Int
    fun setMaxValue(max: Int)
    fun setMinValue(min: Int)
    fun setValue(value: Int)
    fun setSelectedTextColor(color: Int)
    fun setTextColor(color: Int)
    /** Text size in pixels. */
    fun setTextSize(px: Float)
    fun applyStyle()
    fun setPickerListener(listener: NumberPicker.OnScrollListener?)
    fun setOnValueChangeListener(listener: () -> Unit)
}

/** The shared part of both columns, on the wrapped platform [picker]. */
abstract class PlatformPickerWrap(val picker: NumberPicker) : PickerWrap {
    override fun currentValue(): Int = picker.value

    override fun setMaxValue(max: Int) {
        picker.maxValue = max
    }

    override fun setMinValue(min: Int) {
        picker.minValue = min
    }

    /** Values outside min..max are clamped by the platform picker. */
    override fun setValue(value: Int) {
        picker.value = value
    }

    /** The selected row is the picker's input field. */
    override fun setSelectedTextColor(color: Int) {
        for (i in 0 until picker.childCount) {
            (picker.getChildAt(i) as? EditText)?.setTextColor(color)
        }
    }

    /** Below Android 10 the platform picker keeps its theme colour. */
    override fun setTextColor(color: Int) {
        if (Build.VERSION.SDK_INT >= 29) picker.textColor = color
    }

    override fun setTextSize(px: Float) {
        if (Build.VERSION.SDK_INT >= 29) picker.textSize = px
    }

    override fun applyStyle() {
        picker.wrapSelectorWheel = false
    }

    override fun setPickerListener(listener: NumberPicker.OnScrollListener?) {
        picker.setOnScrollListener(listener)
    }

    override fun setOnValueChangeListener(listener: () -> Unit) {
        picker.setOnValueChangedListener { _, _, _ -> listener() }
    }
}

/** Reports the picked time while the user scrolls, in the shape the confirm button sends. */
operator fun PickerListener.invoke(totalSeconds: Int) {
    onResult("{\"code\":\"0\",\"msg\":\"\",\"data\":$totalSeconds}")
}
