/*
 * Shows a target-temperature picker built on a seekbar whose progress is an offset from minTemp,
 * counted in steps of 5 when isCelsius() is true and steps of 1 otherwise. onPageSaveState sets
 * the view up. It first draws defaultTemp, then redraws on each value posted to
 * UserSettings.temperatureLiveData, converting the shown number when the unit flips.
 * updateTemperatureDisplay recomputes range, label, hint and button alpha together, and is the
 * only place minTemp and lastFahrenheit change. The plus and minus buttons share one
 * CombineTouchListener, which moves the seekbar one step per tap or repeatedly while held.
 */
package com.dorvitec.ui.common.fragment

import android.os.Bundle
import views.setOnClick
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.core2.BindResponse
import web.bridge.PickerListener
import app.ui.callbacks2.ItemTouchListener
import app.ui.callbacks2.TemperaturePickerCallback
import app.ui.callbacks2.TemperatureArgumentProvider
import app.ui.callbacks2.TemperatureSeekListener
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.BuildConfig
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.DialogSetTargetTempBinding
import app.cooking.CookingLauncher
import app.viewmodel.lazyUnsafe
import java.lang.ref.WeakReference
import app.device2.UserSettings
import app.config.AppGlobals
import views.ViewUtils

class TemperaturePickerDialog : BaseBindingFragment<DialogSetTargetTempBinding>() {

    /**
     * Read from the "cookingMode" argument on first use by updateCookingText or onPageSaveState;
     * an absent value becomes the empty string, which counts as not manual.
     */
    var cookingMode: String? = null
    /**
     * Lower bound of the unit the seekbar was last laid out for; progress is stored relative to
     * it.
     */
    var minTemp = 0
    /**
     * Unit of the last redraw; null until the first updateTemperatureDisplay call, which therefore
     * never converts.
     */
    var lastFahrenheit: Boolean? = null
    val defaultTemp by lazyUnsafe { TemperatureArgumentProvider(this, 6)() as Int }
    val minFahrenheit by lazyUnsafe { TemperatureArgumentProvider(this, 4)() as Int }
    val minCelsius by lazyUnsafe { TemperatureArgumentProvider(this, 3)() as Int }
    val maxFahrenheit by lazyUnsafe { TemperatureArgumentProvider(this, 2)() as Int }
    val maxCelsius by lazyUnsafe { TemperatureArgumentProvider(this, 1)() as Int }
    /**
     * When BuildConfig.SHOW_FAHRENHEIT is false the flag is fixed to true without reading the
     * provider.
     */
    val celsiusFlag by lazyUnsafe { if (BuildConfig.SHOW_FAHRENHEIT) TemperatureArgumentProvider(this, 0)() as Boolean else true }
    /**
     * requireArguments throws if there are no arguments; a missing key reads as false.
     */
    val cookingModeEnabled by lazyUnsafe { requireArguments().getBoolean("cookingModeEnabled") }
    var firstLoad = true

    /**
     * Dims a button to half alpha once temp reaches its bound in the given unit, e.g. temp equal
     * to maxCelsius dims the right button while the left stays at 1 unless temp is also at
     * minCelsius.
     */
    fun updateButtonAlpha(temp: Int, fahrenheit: Boolean) {
        binding.run {
            if (fahrenheit) {
                if (temp >= maxFahrenheit) vRight.setAlpha(0.5f) else vRight.setAlpha(1f)
                if (temp <= minFahrenheit) vLeft.setAlpha(0.5f) else vLeft.setAlpha(1f)
            } else {
                if (temp >= maxCelsius) vRight.setAlpha(0.5f) else vRight.setAlpha(1f)
                if (temp <= minCelsius) vLeft.setAlpha(0.5f) else vLeft.setAlpha(1f)
            }
        }
    }

    fun updateTemperatureDisplay(fahrenheit: Boolean, force: Boolean) {
        val prev = lastFahrenheit ?: fahrenheit
        lastFahrenheit = fahrenheit
        // With force the value starts from defaultTemp; otherwise the seekbar is decoded with the
        // old minTemp, e.g. progress 10, minTemp 25 and 5-degree steps give 75.
        val temp = if (!force) if (isCelsius()) binding.vSeekbar.progress * 5 + minTemp else binding.vSeekbar.progress + minTemp else defaultTemp
        // A unit flip converts through CookingLauncher.formatTemperature; towards Fahrenheit it
        // passes temp * 1.8 + 32, so 75 goes in as 167.0.
        val converted = if (prev != fahrenheit) {
            if (fahrenheit) CookingLauncher.formatTemperature(temp * 1.8 + 32, isCelsius(), true).toInt()!! else CookingLauncher.formatTemperature(temp.toDouble(), isCelsius(), false).toInt()!!
        } else temp
        // minTemp changes unit only after temp was decoded above; swapping these steps would
        // decode old progress against the new bound.
        minTemp = if (fahrenheit) minFahrenheit else minCelsius
        if (isCelsius()) {
            // Integer division by 5 here, e.g. a range of 25 to 450 gives max 85, and a value of
            // 77 lands on progress 10, which reads back as 75 on the next decode.
            binding.vSeekbar.max = (if (fahrenheit) maxFahrenheit - minTemp else maxCelsius - minTemp) / 5
            binding.vSeekbar.progress = (converted - minTemp) / 5
        } else {
            binding.vSeekbar.max = (if (fahrenheit) maxFahrenheit - minTemp else maxCelsius - minTemp)
            binding.vSeekbar.progress = converted - minTemp
        }
        binding.vTvMin.text = CookingLauncher.formatTemperatureOrDefault(minFahrenheit.toDouble(), isCelsius()).valueAndUnit
        binding.tvSubtitle.text = CookingLauncher.formatTemperatureOrDefault(maxFahrenheit.toDouble(), isCelsius()).valueAndUnit
        binding.vTvRotate.text = "" + converted
        updateCookingText(converted)
        updateButtonAlpha(converted, fahrenheit)
        binding.vTvUnit.text = if (fahrenheit) {
            AppGlobals.getFormattedString(R.string.degree_f)
        } else {
            AppGlobals.getFormattedString(R.string.degree_c)
        }
    }

    /**
     * Shows a hint under the switch when cooking mode is enabled and keeps the temperature in the
     * label's tag. For non-manual modes %s becomes a range from 88% of temp to temp minus one,
     * e.g. 200 gives 176-199, with the unit taken from UserSettings rather than the picker's
     * current unit.
     */
    fun updateCookingText(temp: Int) {
        if (!cookingModeEnabled) return
        if (cookingMode == null) cookingMode = arguments?.getString("cookingMode") ?: ""
        val isManual = cookingMode!! == "manual"
        binding.tvSwitchLabel.tag = temp
        val cookingHint = if (isManual) {
            getString(R.string.bottom_hint_manual)
        } else getString(R.string.bottom_hint_doneness).replace("%s", "${Math.round(0.88f * temp)}-${Math.round(temp - 1f)}${if (UserSettings.instance.isFahrenheit) AppGlobals.getFormattedString(R.string.degree_f) else AppGlobals.getFormattedString(R.string.degree_c)}")
        binding.tvSwitchLabel.text = cookingHint
    }

    fun isCelsius(): Boolean {
        return celsiusFlag
    }

    /**
     * Clears the companion slots so listeners set for this dialog do not outlive its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        sharedHolder = null
        instanceRef = null
    }

    /**
     * Draws the default before subscribing, so later unit changes convert from a seekbar and
     * lastFahrenheit that are already set.
     */
    override fun onPageSaveState(bundle: Bundle?) {
        updateTemperatureDisplay(UserSettings.instance.isFahrenheit, true)
        val data = UserSettings.temperatureLiveData
        val owner: LifecycleOwner? = viewLifecycleOwner
        // Each emission is cast to BindResponse with Boolean data; any other type throws
        // ClassCastException.
        val observer = Observer<Any?> { updateTemperatureDisplay((it as BindResponse).data as Boolean, false) }
        // With a lifecycle owner the observer is removed when the view is destroyed;
        // observeForever stays until removed explicitly.
        if (owner == null) {
            data.observeForever(observer)
        } else {
            data.observe(owner, observer)
        }
        binding.vTargetFrame.setOnTouchListener(ItemTouchListener(this, 0))
        binding.vSeekbar.setOnSeekBarChangeListener(TemperatureSeekListener(this))
        // An empty title or confirm text leaves the layout's default.
        arguments?.getString("title")?.let {
            if (it.isNotEmpty()) binding.tvChoose.text = it
        }
        arguments?.getString("confirmTitle")?.let {
            if (it.isNotEmpty()) binding.btnConfirm.text = it
        }
        if (cookingModeEnabled) {
            ViewUtils.show(binding.vTargetSwitch)
            ViewUtils.show(binding.tvSwitchLabel)
            // Without arguments the switch is not disabled.
            val disabled = arguments?.getBoolean("cookingModeDisable") ?: false
            if (cookingMode == null) {
                cookingMode = arguments?.getString("cookingMode") ?: ""
            }
            val isManual = cookingMode!! == "manual"
            binding.vTargetSwitch.setState(isManual, disabled, null)
            binding.vTargetSwitch.valueCallback = TemperaturePickerCallback(this, 0)
        }
        binding.btnConfirm.setOnClick(null, TemperaturePickerCallback(this, 1))
        binding.btnCancel.setOnClick(null, TemperaturePickerCallback(this, 2))
        // One listener serves both buttons. The direction comes from whether the touched view is vRight, and
        // the lambda ignores the first argument.
        val pressListener = CombineTouchListener(binding.vRight) { _, plus ->
            if (plus) {
                // SeekBar clamps setProgress to 0..max, so holding past a bound keeps the value at
                // that bound.
                binding.vSeekbar.setProgress(binding.vSeekbar.progress + 1)
            } else binding.vSeekbar.setProgress(binding.vSeekbar.progress - 1)
        }
        binding.vRight.setOnTouchListener(pressListener)
        binding.vLeft.setOnTouchListener(pressListener)
    }

    /**
     * Turns a press into one step or an auto-repeat. ACTION_DOWN schedules a repeat after 300 ms
     * that then calls block with 2 every 50 ms, while a release or cancel within 300 ms calls
     * block once with 1 and performClick. isCurrentPlus is true only when the touched view is the
     * one passed in, and all scheduling goes through that view.
     */
    @Keep
    class CombineTouchListener(private val view: View, @Volatile private var isCurrentPlus: Boolean = false, private val block: (Int, Boolean) -> Unit) : View.OnTouchListener {
        /**
         * Time of the last ACTION_DOWN, used to tell a tap from a hold.
         */
        private var startTime: Long = 0

        /**
         * Re-posts itself after each call, so the repeat ends only when removeCallbacks runs on up
         * or cancel.
         */
        private val triggerPressRun = Runnable {
            block.invoke(2, isCurrentPlus)
            continousRunDelay()
        }

        private fun continousRunDelay() {
            view.postDelayed(triggerPressRun, 50)
        }

        @Suppress("NAME_SHADOWING")
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            // A null event is not consumed.
            event ?: return false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The parameter shadows the field, so this compares the touched view with the
                    // constructor's view.
                    view?.run { isCurrentPlus = view === this@CombineTouchListener.view }
                    startTime = System.currentTimeMillis()
                    // Removing any pending run first keeps a second down from starting two repeat
                    // chains.
                    this.view.removeCallbacks(triggerPressRun)
                    this.view.postDelayed(triggerPressRun, 300)
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    this.view.removeCallbacks(triggerPressRun)
                    // A hold that already repeated gets no extra step on release, e.g. releasing
                    // after 250 ms calls block once, after 400 ms it only stops.
                    if (System.currentTimeMillis() - startTime < 300) {
                        block.invoke(1, isCurrentPlus)
                        view?.performClick()
                    }
                }
                else -> return false
            }
            // Consuming ACTION_DOWN lets the matching up or cancel reach this listener.
            return true
        }
    }

    /**
     * Static slots shared beyond this instance; both are cleared in onDestroyView.
     */
    companion object {
        @JvmField
        var instanceRef: WeakReference<app.presets.ui.ItemClickCallback>? = null

        @JvmField
        var sharedHolder: PickerListener? = null
    }
}

/** The Fahrenheit ends of the default range, 25 °C (77 °F) to 450 °C (842 °F). */
private val UserSettings.temperatureFahrenheitMin: Int get() = 77
private val UserSettings.temperatureFahrenheitMax: Int get() = 842
