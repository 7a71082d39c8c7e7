/*
 * Runs one of the add-preset page's callbacks, chosen by kind: opening the temperature or time
 * picker, filling the label and cooking-mode lists from a dictionary result, refreshing the
 * temperature label and name after a bind response, tracking name and note edits, saving, and
 * going back. Each branch casts the incoming value to the type it expects, works on the fragment's
 * presetData, binding, adapters or view model, and returns Unit. The dictionary branch turns raw
 * map values into label and mode beans and preselects the entries that match the stored preset
 * before handing the lists to the adapters.
 */
package app.presets.ui

import android.text.Editable
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.internal.LinkedTreeMap
import com.dorvitec.api.bean.AFModel
import com.dorvitec.api.bean.AddPresetModeBean
import com.dorvitec.api.bean.ApiAddPresetLabelBean
import com.dorvitec.api.bean.ApiDictBean
import com.dorvitec.dorvitec.databinding.FragmentAddPresetsBinding
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import app.core2.BindResponse
import app.cooking.CookingLauncher
import app.device4.DictUtils
import app.navigation.FragmentNavigation
import livedata.RealDataWrap
import state.cache.LiveDataUtils
import state.cache.WindowUtils
import app.image2.ActivityLauncher
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

// One of the fragment's callbacks, selected by [kind]
class AddPresetsCallback(
    val fragment: AddPresetsFragment,
    val kind: Int
) : Function1<Any?, Any> {
    /**
     * The value is cast per kind, so passing the wrong type for a kind throws ClassCastException;
     * any kind not matched below falls to the time-picker branch.
     */
    override fun invoke(value: Any?): Any {
        val f = fragment
        when (kind) {
            6 -> { value as View
                 // The temperature picker opens only while isHourEnabled is true, which
                 // AddPresetsFormBinder.updateTemperatureAndTime clears when the left text is
                 // "--"; the keyboard is closed before the picker is requested through
                 // ActivityLauncher.debounce.
                 if (f.isHourEnabled) {
                     val window: Window = f.requireActivity().window
                     val root: LinearLayout = (f.binding as FragmentAddPresetsBinding).rootView
                     WindowUtils.hideKeyboard(window, root)
                     ActivityLauncher.debounce("showTempPicker", 1000L, PickerCallback(f, 0))
                 }
                 return Unit }
            // The dictionary value maps device models to lists of label maps; with no bean, a
            // non-map value, a null model or no entry for the model, customLabelMappings stays
            // null and the label adapter receives null.
            0 -> { val result = (value as RealDataWrap<List<ApiDictBean>>).data
                 var model = f.presetData.deviceModel
                 var customLabelMappings: ArrayList<ApiAddPresetLabelBean>? = null
                 val bean = DictUtils.findDictBean("custom_label_deviceModel", result)
                 val dictVal = bean?.dictValue
                 if (dictVal != null) {
                     val mappingsMap = dictVal as? LinkedTreeMap<*, *>
                     if (mappingsMap != null) {
                         // Without an entry for this model, a WT model falls back to the first WT key
                         if (!mappingsMap.containsKey(model) && model != null && model.contains("WT")) {
                             // firstOrNull gives null when no key passes the check.
                             val key = mappingsMap.keys.firstOrNull { (it as String).contains("WT") } as String?
                             if (key != null) model = key
                         }
                         val items = mappingsMap[model] as? List<*>
                         if (items != null) {
                             val labels = ArrayList<ApiAddPresetLabelBean>(items.size)
                             for (item in items) {
                                 // Each list element must be a map, since the as cast throws
                                 // otherwise; fields missing from it give null strings on the
                                 // bean.
                                 val mapping = item as LinkedTreeMap<*, *>
                                 labels.add(ApiAddPresetLabelBean().apply {
                                     labelName = mapping["labelName"] as String?
                                     labelCode = mapping["labelCode"] as String?
                                     labelImgUrl = mapping["labelImgUrl"] as String?
                                 })
                             }
                             customLabelMappings = labels
                         }
                     }
                 }
                 val presetData = f.presetData
                 val adapter = f.presetsAdapter
                 // Preselection order is the stored labelCode, then the "other" label, then the
                 // first label; e.g. a code "x" that isn't listed, with "other" present, picks
                 // "other", while a null or empty labelCode goes straight to the first label.
                 val selected = presetData.labelCode?.takeIf { it.isNotEmpty() }?.let { code ->
                     customLabelMappings?.firstOrNull { it.labelCode == presetData.labelCode } ?: customLabelMappings?.firstOrNull { it.labelCode == "other" }
                 }
                 val dispatch = adapter.clickAction
                 // The chosen label is flagged and passed to the adapter's clickAction with true
                 // before setItems, so the list arrives with its selection already set.
                 if (selected != null) { selected.isSelect = true; dispatch.invoke(selected, true) } else {
                     customLabelMappings?.firstOrNull()?.let { it.isSelect = true; dispatch.invoke(it, true) }
                 }
                 adapter.setItems(customLabelMappings)
                 val af = f.presetData.airFryer()
                 val stateObj = f.state
                 // Cooking modes load only for the AddPresetsFormBinder form and only when
                 // presetData names an air fryer; AF04 reads its own dictionary key and every
                 // other model reads the airchef one.
                 if (stateObj is AddPresetsFormBinder && af != null) {
                     val modeKey = if (af == AFModel.AF04) "AF04_cooking_mode" else "airchef_cooking_mode"
                     val dictBean = DictUtils.findDictBean(modeKey, result)
                     val presetModes = if (dictBean != null) {
                         val modeList = dictBean.dictValue as? List<*>
                         if (modeList != null) {
                             val modesOnly = ArrayList<LinkedTreeMap<*, *>>()
                             for (item in modeList) {
                                 // Only entries whose groupName is "Modes" are kept; entries of
                                 // any other group are dropped.
                                 if ((item as LinkedTreeMap<*, *>)["groupName"] == "Modes") modesOnly.add(item)
                             }
                             val convertedModes = ArrayList<AddPresetModeBean>(modesOnly.size)
                             for (raw in modesOnly) {
                                 val m = AddPresetModeBean()
                                 m.modeName = raw["modeName"].toString()
                                 m.cookingMode = raw["cookingMode"].toString().toDouble().toInt().toString()
                                 val tempMap = raw["temperature"] as? LinkedTreeMap<*, *>
                                 // Temperature and time are filled only when they are present as
                                 // maps; otherwise the bean keeps its own defaults for them.
                                 if (tempMap != null) m.temperature = AddPresetModeBean.Temperature().apply {
                                     defualt = tempMap["default"].toString().toDouble()
                                     min = tempMap["min"].toString().toDouble()
                                     max = tempMap["max"].toString().toDouble()
                                 }
                                 val timeMap = raw["time"] as? LinkedTreeMap<*, *>
                                 if (timeMap != null) m.time = AddPresetModeBean.Time().apply {
                                     // Time bounds take the same Double step and are then
                                     // truncated to Long, e.g. 15.0 becomes 15.
                                     defualt = timeMap["default"].toString().toDouble().toLong()
                                     min = timeMap["min"].toString().toDouble().toLong()
                                     max = timeMap["max"].toString().toDouble().toLong()
                                 }
                                 convertedModes.add(m)
                             }
                             convertedModes
                         } else null
                     } else null
                     val modeAdapter = f.airFryerAdapter
                     val modeCode = f.presetData.cookingMode
                     // With no stored mode or no mode list nothing is preselected; otherwise the
                     // first mode with a matching code is flagged, stored as selectedMode and sent
                     // to clickAction.
                     if (modeCode != null && presetModes != null) {
                         val selectedMode = presetModes.firstOrNull { it.cookingMode == modeCode }
                         if (selectedMode != null) { selectedMode.isSelected = true; modeAdapter.selectedMode = selectedMode; modeAdapter.clickAction.invoke(selectedMode, true) }
                     }
                     // presetModes is null here when the dictionary entry is missing or is not a
                     // list.
                     modeAdapter.setItems(presetModes)
                 }
                 return Unit }
            1 -> { value as BindResponse
                 f.updateTargetTimeText()
                 // The label is "--" when there is no target temperature, otherwise the formatted
                 // value with its unit; it is passed to updatePresetName before the state is
                 // refreshed and reloaded.
                 val tempLabel = if (f.targetCookTemp == null) "--" else CookingLauncher.formatTemperatureOrDefault(f.targetCookTemp!!.toDouble()).valueAndUnit
                 AddPresetsFragment.updatePresetName(f, tempLabel)
                 AddPresetsFragment.refreshStateAndReload(f)
                 return Unit }
            5 -> { value as Editable?
                 f.presetData.presetName = value?.toString()
                 f.state.updateSaveButton()
                 return Unit }
            4 -> { value as Editable?
                 val len = value?.length ?: 0
                 // E.g. 12 characters with a maxNoteLength of 200 shows "12 / 200"; a null
                 // Editable counts as 0.
                 val countText = "$len / ${f.maxNoteLength}"
                 (f.binding as FragmentAddPresetsBinding).tvSearch1.text = countText
                 return Unit }
            3 -> { value as View
                 // On a save tap the note is first copied from the field into presetData, so the
                 // saved data carries the current text.
                 val noteText: CharSequence? = (f.binding as FragmentAddPresetsBinding).tvSearch.text
                 val note = noteText.toString()
                 f.presetData.note = note
                 val presetManager = f.addPresetsViewModel
                 val data = f.presetData
                 val liveData = presetManager.saveState
                 // While LiveDataUtils reports the save state as loading the tap is ignored;
                 // otherwise the name is trimmed and savePresetCoroutine runs in viewModelScope,
                 // which ties it to the view model's lifetime, reporting into that same live data.
                 if (!LiveDataUtils.isLoading(liveData.value as MutableLiveData<*>)) {
                     data.presetName = data.presetName.trim()
                     val ld = liveData.value as MutableLiveData<*>
                     if (!LiveDataUtils.isLoading(ld)) { val vmScope = presetManager.viewModelScope; @Suppress("UNCHECKED_CAST") vmScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) { savePresetCoroutine(ld as MutableLiveData<Any>, true, data, presetManager) } }
                 }
                 return Unit }
            2 -> { value as View
                 FragmentNavigation.goBack(f); return Unit }
            else -> { value as View
                 // Counterpart of kind 6 for the time picker, gated on isMinuteEnabled, which the
                 // binder clears when the right text is "--".
                 if (f.isMinuteEnabled) {
                     val window: Window = f.requireActivity().window
                     val root: LinearLayout = (f.binding as FragmentAddPresetsBinding).rootView
                     WindowUtils.hideKeyboard(window, root)
                     ActivityLauncher.debounce("showTimePicker", 1000L, PickerCallback(f, 1))
                 }
                 return Unit }
        }
    }
}
