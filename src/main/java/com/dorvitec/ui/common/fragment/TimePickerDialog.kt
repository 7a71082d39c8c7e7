/*
 * Lets the user pick a duration from one or two number pickers, depending on whether the
 * "maxSeconds" argument exceeds an hour. Each picker is inflated from a ViewStubPro as the custom
 * NumberPicker or, when "isAccessibilityEnable" is true, the platform NumberPicker, and is wrapped
 * in a PickerWrap. onPageSaveState must run initPicker before setupPicker and getTotalSeconds,
 * because minPickerWrap is lateinit. In two-picker mode, value changes are reported in seconds
 * through the companion sharedHolder, gated by loaded.
 */
package com.dorvitec.ui.common.fragment

import android.os.Bundle
import views.setOnClick
import web.bridge.PickerListener
import app.ui.callbacks2.DefaultPickerListener
import app.ui.callbacks2.TimePickerConfirmListener
import app.ui.callbacks2.TranslateRunnable
import app.ui.ColorResolver
import com.dorvitec.module.android.view.ViewStubPro
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.module.base.dorvitec.view.NewNumberPicker
import com.dorvitec.module.base.dorvitec.view.NumberPicker
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.DialogSetCookingTempBinding
import java.lang.ref.WeakReference
import kotlin.math.max
import app.view.effects.AndroidNumberPickerWrapper
import views.ViewUtils

class TimePickerDialog : BaseBindingFragment<DialogSetCookingTempBinding>() {

    /**
     * Null in minutes-only mode, which getTotalSeconds uses to pick its formula.
     */
    var hourPickerWrap: PickerWrap? = null
    lateinit var minPickerWrap: PickerWrap
    /**
     * Hour picker upper bound: maxSeconds rounded up to whole hours.
     */
    var maxTime = 0

    var loaded = false

    /**
     * E.g. 1 hour and 30 minutes gives 5400; with no hour picker, 45 minutes gives 2700.
     */
    fun getTotalSeconds(): Int {
        return if(hourPickerWrap == null){
            minPickerWrap.currentValue() * 60
        } else {
            (hourPickerWrap?.currentValue() ?: 0) * 3600 + minPickerWrap.currentValue() * 60
        }

    }

    val changeListener: () -> Unit = {
        // 获取选择的小时和分钟
        if (loaded) {
            val totalSeconds = getTotalSeconds()
            sharedHolder?.invoke(totalSeconds)
        }
    }

    /**
     * Missing arguments or a missing key give 0, which takes the minutes-only branch.
     */
    fun getMaxSeconds(): Int {
        return arguments?.getInt("maxSeconds", 0) ?: 0
    }

    /**
     * Sets range, then value, then colours and a 20 dp text size from this fragment's resources;
     * only the platform wrapper also gets applyNativeStyle.
     */
    fun setupPicker(
        picker: PickerWrap,
        max: Int,
        min: Int,
        current: Int
    ) {
        picker.setMaxValue(max)
        picker.setMinValue(min)
        picker.setValue(current)
        picker.setSelectedTextColor(ColorResolver.getColor(this, R.color.picker_item_text_selected_color))
        picker.setTextColor(ColorResolver.getColor(this, R.color.picker_item_text_color))
        picker.setTextSize(ViewUtils.dpToPx(20f))
        if (picker is AndroidNumberPickerWrapper) {
            picker.applyNativeStyle()
        }
        picker.applyStyle()
        picker.setPickerListener(DefaultPickerListener())
    }

    /**
     * The view class must be set before inflateView, and the inflated type then picks the wrapper,
     * so the accessibility argument controls both.
     */
    fun initPicker(pro: ViewStubPro, isHour: Boolean) {
        pro.setViewClass(if(arguments?.getBoolean("isAccessibilityEnable") != true){
            NumberPicker::class.java
        } else android.widget.NumberPicker::class.java)
        val picker = pro.inflateView()!!
        val vp: PickerWrap =
            if (picker is NumberPicker) {
                NewNumberPicker(picker)
            } else {
                AndroidNumberPickerWrapper(picker as android.widget.NumberPicker)
            }
        if (isHour) {
            hourPickerWrap = vp
        } else {
            minPickerWrap = vp
        }
    }

    /**
     * Clears the companion slots when the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        sharedHolder = null
        instanceRef = null
    }

    override fun onPageSaveState(bundle: Bundle?) {
        val args = arguments
        binding.run {
            args?.getString("title")?.let {
                tvTitle.text = (it)
            }
            // E.g. time 5400 splits into 1 hour and 30 minutes.
            var time = (arguments?.getInt("time", 0) ?: 0) / 3600
            var time2 = (arguments?.getInt("time", 0) ?: 0) % 3600 / 60
            // Rounds up, so maxSeconds 5400 gives 2 and exactly 7200 also gives 2.
            maxTime =
                getMaxSeconds() / 3600 + if (getMaxSeconds() % 3600 > 0) 1 else 0
            getMaxSeconds()
            // Exactly 3600 is not above an hour, so it takes the minutes-only branch with a
            // 60-minute maximum.
            if (getMaxSeconds() > 3600) {
                initPicker(leftStub, true)
                initPicker(rightStub, false)
                setupPicker(hourPickerWrap!!, maxTime, 0, time)
                setupPicker(minPickerWrap, 59, 0, time2)
                if(arguments?.getBoolean("isAccessibilityEnable") != true){
                    // Shifts the two custom pickers' drawing 12 dp apart and queues label shifts
                    // with post; the casts to NewNumberPicker hold only for the custom picker,
                    // hence the accessibility check.
                    var xOffset = ViewUtils.dpToPx(12f)
                    (hourPickerWrap as NewNumberPicker).numberPicker.setDrawXOffsetDp(xOffset)
                    ((minPickerWrap as NewNumberPicker).numberPicker.setDrawXOffsetDp(-xOffset))
                    tvChoose.post(TranslateRunnable(this@TimePickerDialog, xOffset, 0))
                    vValue.post(TranslateRunnable(this@TimePickerDialog, xOffset, 1))
                }
            } else {
                initPicker(rightStub, false)
                // The minimum is at least 1 minute, so minSeconds 0 still gives 1; the start value
                // is time in whole minutes.
                setupPicker(minPickerWrap, getMaxSeconds() / 60, max(1, (arguments?.getInt("minSeconds", 0) ?: 0) / 60), (arguments?.getInt("time", 0) ?: 0) / 60)
            }
            // Only two-picker mode reports changes; the minutes-only branch instead hides the hour
            // column, its label and the spacer.
            if (getMaxSeconds() > 3600) {
                hourPickerWrap?.setOnValueChangeListener({ changeListener() })
                minPickerWrap.setOnValueChangeListener({ changeListener() })
            } else {
                ViewUtils.gone(tvChoose)
                ViewUtils.gone(leftStub)
                ViewUtils.gone(vSpace)
            }
            btnConfirm.setOnClick(null, TimePickerConfirmListener(this@TimePickerDialog, 0))
            btnCancel.setOnClick(null, TimePickerConfirmListener(this@TimePickerDialog, 1))
        }
    }
    /**
     * sharedHolder receives total seconds from changeListener; both slots are cleared in
     * onDestroyView.
     */
    companion object {
        @JvmField
        var instanceRef: WeakReference<app.presets.ui.ItemClickCallback>? = null

        @JvmField
        var sharedHolder: PickerListener? = null
    }
}
