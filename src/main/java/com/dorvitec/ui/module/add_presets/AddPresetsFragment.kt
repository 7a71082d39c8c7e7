/*
 * Shows a form for creating or editing a cooking preset. Arguments supply the preset, its row, a
 * page type and a history flag. onPageSaveState fills the name, note, temperature and time fields
 * and wires the lists and buttons. onPageReady adds observers that refresh the form through
 * `state`, which computes temperature, time and save-button state. Each emission of the view
 * model's state calls onSaved, which hands the result back and finishes the activity.
 */
package com.dorvitec.ui.module.add_presets

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import appdata.H5ConfigProviders
import state.cache.LiveDataUtils
import android.text.Selection
import androidx.recyclerview.widget.GridLayoutManager
import com.dorvitec.api.bean.AFModel
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentAddPresetsBinding
import app.spacing.GridSpacingDecoration
import app.spacing.TwoColumnSpacingDecoration
import app.viewmodel.ViewModelDelegate
import app.viewmodel.keyedDefault
import app.viewmodel.lazyUnsafe
import ext.addFilter
import views.dp
import androidx.core.widget.doAfterTextChanged
import app.config.AppGlobals
import views.setOnClick
import views.show
import livedata.observeState
import app.presets.ui.AddPresetsCallback
import app.presets.ui.AddPresetsFormBase
import app.presets.ui.AddPresetsLambda
import app.presets.ui.AddPresetsFormBinder
import app.presets.ui.AddPresetsViewModel
import app.presets.ui.PresetIconAdapter
import presets.PresetItemClickListener
import app.presets.ui.PresetModeAdapter
import app.presets.ui.PresetSelectionLambda
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.device4.splitDuration
import kotlin.math.roundToInt

/**
 * 添加预设页面
 */
class AddPresetsFragment :
    BaseBindingFragment<FragmentAddPresetsBinding>() {

    /**
     * When no value arrives under "DORVITEC_PARAMS_3", the title falls to the default branch at 105.
     */
    private val type: Int by keyedDefault(1, "DORVITEC_PARAMS_3")

    /**
     * Prefills the name, note, temperature and time fields; onSaved sends it back when a row is
     * being edited. An empty bean is used when the argument is absent.
     */
    val presetData: ApiPresetsBean by keyedDefault(ApiPresetsBean(), "DORVITEC_PARAMS_1")

    /**
     * -1 means a new preset; a value of 0 or more is the row being edited, which onSaved returns
     * to the caller.
     */
    private val oldPosition: Int by keyedDefault(-1, "DORVITEC_PARAMS_2")

    private val isFromHistory: Boolean by keyedDefault(false, "DORVITEC_PARAMS_4")

    private val isFromHistory2: Boolean by lazyUnsafe { isFromHistory }

    val state: AddPresetsFormBase by lazyUnsafe { AddPresetsFormBinder(this) }

    /**
     * The adapter's callback re-checks whether saving is allowed through `state`.
     */
    val presetsAdapter = PresetIconAdapter { state.updateSaveButton() }

    val airFryerAdapter: PresetModeAdapter by lazyUnsafe { PresetModeAdapter(selectionListener) }

    val addPresetsViewModel: AddPresetsViewModel by ViewModelDelegate(AddPresetsViewModel::class.java, null)

    /**
     * Holds the preset's temperature rounded to an integer, or null when the preset has none.
     */
    var targetCookTemp: Int? = null

    /**
     * Hour and minute are kept as text for formatDuration; while both stay "0" the time label
     * reads "--".
     */
    var hourText: String = "0"

    var minuteText: String = "0"

    var isHourEnabled: Boolean = true

    var isMinuteEnabled: Boolean = true

    /**
     * Used both as the note's input filter limit and as the denominator of the character counter.
     */
    val maxNoteLength: Int = 500

    private val itemClickListener = PresetItemClickListener(this)

    private val selectionListener = PresetSelectionLambda(this)

    /** The temperature picker reports to this listener. */
    val temperatureSelectedListener: PresetItemClickListener get() = itemClickListener

    /** The time picker reports to this listener. */
    val timeSelectedListener: PresetItemClickListener get() = itemClickListener

    /** Whether Celsius temperatures snap to steps of 5 (air fryer presets). */
    val temperatureUnit: Boolean by lazyUnsafe { AddPresetsLambda(this, 2)() as Boolean }

    /** The temperature label of the form. */
    fun updatePresetName(text: String?) = showTargetTemp(text)

    fun refreshStateAndReload() = refreshForm()

    fun refreshForm() {
        state.updateTemperatureAndTime()
        state.updateSaveButton()
    }

    /**
     * A null text shows "--" in the left label.
     */
    fun showTargetTemp(text: String?) {
        val impl = bindingImpl
        if (text != null) {
            impl.binding.vTvLeft.setText(text)
        } else {
            impl.binding.vTvLeft.setText("--")
        }
    }

    /**
     * The right label changes only when `state` reports a selected time; otherwise it keeps its
     * current text.
     */
    fun updateTargetTimeText() {
        if (state.isTimeSelected()) {
            bindingImpl.binding.vTvRight.setText(formatDuration(hourText, minuteText))
        }
    }

    override fun canGoBack(): Boolean = false

    override fun shouldShowBackButton(): Boolean = false

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        val impl = bindingImpl
        impl.binding.vToolBar.back.setOnClick(null) {
            requireActivity().finish()
        }
        impl.binding.vToolBar.title.show()
        when (type) {
            2 -> impl.binding.vToolBar.title.setText(2131886279)
            3 -> impl.binding.vToolBar.title.setText(2131886679)
            else -> impl.binding.vToolBar.title.setText(2131886244)
        }
        impl.binding.btnCreate.setOnClick(null) {
            AddPresetsCallback(this, 3)(it)
        }

        // The counter starts at "0 / 500". The listener below rewrites it on each edit, so a
        // 12-character note shows "12 / 500".
        impl.binding.tvSearch1.text = "0 / " + maxNoteLength
        impl.binding.tvSearch.addFilter(maxNoteLength)
        impl.binding.tvSearch.doAfterTextChanged {
            state.updateSaveButton()
            bindingImpl.binding.tvSearch1.text = "${it?.length ?: 0} / $maxNoteLength"
        }
        // The text listeners are registered before the note is filled in. Filling in the note
        // therefore also updates the counter and the save button.
        impl.binding.editName.setText(presetData.presetName)
        val note = presetData.note
        if (note != null) {
            impl.binding.tvSearch.setText(note)
            // Places the cursor after the last character of the prefilled note.
            Selection.setSelection(impl.binding.tvSearch.text, note.length)
        }

        // The temperature goes through Float and is rounded, so 179.6 becomes 180.
        targetCookTemp = if (presetData.targetCookTemp != null) {
            presetData.targetCookTemp?.let { it.toFloat().roundToInt() }
        } else {
            null
        }
        presetData.targetCookSec?.let {
            // The first part of the split becomes the hour text and the second part the minute
            // text.
            val duration = splitDuration(it.toInt())
            hourText = duration.first.toString()
            minuteText = duration.second.toString()
        }
        state.onHidden()
        // This observer is bound to viewLifecycleOwner. Each emission
        // recomputes temperature, time and save-button state.
        UserSettings.temperatureLiveData.observe(viewLifecycleOwner) {
            refreshForm()
        }

        impl.binding.listAdded.adapter = presetsAdapter
        impl.binding.listAdded.layoutManager = GridLayoutManager(requireContext(), 3)
        impl.binding.listAdded.addItemDecoration(GridSpacingDecoration(17.dp, 17.dp))
        impl.binding.listAdded.itemAnimator = null
        impl.binding.listAdded.setHasFixedSize(true)
        // The shortcut list is configured only when the form is an AddPresetsFormBinder and the
        // preset reports an air fryer model. AF04 gets three columns with 17dp spacing; any other
        // model gets two columns with 20dp spacing.
        val airFryerModelEnum = presetData.airFryer()
        val currentState = state
        if (currentState is AddPresetsFormBinder && airFryerModelEnum != null) {
            impl.binding.shortcutsList.adapter = airFryerAdapter
            impl.binding.shortcutsList.itemAnimator = null
            impl.binding.shortcutsList.setHasFixedSize(true)
            if (airFryerModelEnum == AFModel.AF04) {
                impl.binding.shortcutsList.layoutManager = GridLayoutManager(requireContext(), 3)
                impl.binding.shortcutsList.addItemDecoration(
                    GridSpacingDecoration(
                        17.dp,
                        17.dp
                    )
                )
            } else {
                impl.binding.shortcutsList.layoutManager = GridLayoutManager(requireContext(), 2)
                impl.binding.shortcutsList.addItemDecoration(
                    TwoColumnSpacingDecoration(
                        20.dp,
                        20.dp
                    )
                )
            }
        }

        impl.binding.editName.doAfterTextChanged {
            AddPresetsCallback(this, 5)(it)
        }
        impl.binding.vLeftButton.setOnClick(null) {
            AddPresetsLambda(this, 0)()
        }
        impl.binding.vRightButton.setOnClick(null) {
            AddPresetsLambda(this, 1)()
        }
    }

    override fun onPageReady() {
        // On each dictionary emission, the value goes to the callback and then the whole form is
        // recomputed.
        UserSessionManager.getAppDictStore().observe(viewLifecycleOwner) {
            AddPresetsCallback(this, 0)(it); refreshForm()
        }
        // Each emission of the view model's state leads to onSaved, which closes the activity.
        observeState(addPresetsViewModel.state, viewLifecycleOwner, this) {
            onSaved()
        }
    }

    /**
     * An edited preset goes back to the list with its row; after a new one the presets page loads
     * its list again.
     */
    fun onSaved() {
        // For an edit, the caller gets RESULT_OK with the updated preset and its original row. For
        // a new preset, a success value is posted to the shared preset live data instead.
        if (oldPosition >= 0) {
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("DORVITEC_PARAMS_1", presetData).putExtra("DORVITEC_PARAMS_2", oldPosition))
        } else {
            LiveDataUtils.setSuccess(H5ConfigProviders.presetLiveDataLazy.value, Unit)
        }
        requireActivity().finish()
    }

    companion object {
        fun updatePresetName(fragment: AddPresetsFragment, text: String?) = fragment.showTargetTemp(text)

        fun refreshStateAndReload(fragment: AddPresetsFragment) = fragment.refreshForm()

        /**
         * Builds the cook time label from hour and minute text, or "--" when both are zero.
         */
        fun formatDuration(hour: String, min: String): String {
            // Trace: hour "1" and min "5" give " 1" plus the hour unit, then a space, " 5" and the
            // minute unit. Hour "0" with min "30" gives "30" plus the minute unit only. Both "0"
            // give "--".
            val builder = StringBuilder()
            // Single-digit minutes get a leading space so they line up with two-digit ones.
            val minute = if (min.length > 1) min else " $min"
            if (hour.toInt() > 0) {
                builder.append((if (hour.length <= 1) " $hour" else hour) + AppGlobals.getFormattedString(2131886411))
                if (min.toInt() > 0) {
                    builder.append(" " + minute + AppGlobals.getFormattedString(2131886488))
                }
            } else if (min.toInt() > 0) {
                builder.append(minute + AppGlobals.getFormattedString(2131886488))
            }
            return if (builder.isEmpty()) "--" else builder.toString()
        }
    }
}
