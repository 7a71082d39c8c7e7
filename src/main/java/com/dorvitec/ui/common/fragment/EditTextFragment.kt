/*
 * Rename dialog built on AbsEditTextDialog. It adds a hint, type and deviceId from keyed arguments
 * and keeps the confirm view enabled only while the field holds non-blank text. On submit it hands
 * type, edited text and deviceId to EditTextViewModel.updateName.
 */
package com.dorvitec.ui.common.fragment

import android.text.Editable
import app.viewmodel.ViewModelDelegate
import app.viewmodel.keyedState
import com.dorvitec.ui.common.viewmodel.EditTextViewModel
import app.ui.ColorResolver
import observers.ImageCompressRequest
import state.cache.LiveDataUtils

class EditTextFragment : AbsEditTextDialog() {

  companion object {
    /** Opens the rename sheets: EditTextFragment.factory.showEditTextSheetWithTitle(...). */
    val factory = app.edit.EditTextSheets
  }

  private val hintProp = keyedState<String>("", "DORVITEC_PARAMS_3")
  private val typeProp = keyedState<Int>(-1, "DORVITEC_PARAMS_1")
  private val deviceIdProp = keyedState<String>("", "deviceId")


  private val hint: String by hintProp
  private val type: Int by typeProp
  private val deviceId: String by deviceIdProp

  val editTextViewModel: EditTextViewModel by ViewModelDelegate(EditTextViewModel::class.java, null)

  override fun setupHint() {

    // A blank hint falls back to the initial text, so the current name shows as the hint.
    if (hint.isBlank()) {
      binding.editText.setHint(text)
    } else {
      binding.editText.setHint(hint)
    }
  }

  override fun onPageReady() {

    observeLiveData(editTextViewModel.liveData, ImageCompressRequest(this, 24))
  }

  override fun onTextChanged(text: Editable?) {

    // While the view model's liveData is true, edits leave the confirm view's state as it is.
    if (!LiveDataUtils.isTrue(editTextViewModel.liveData)) {

      // Null, empty or whitespace-only input disables confirm; for example "  " gives false and
      // "Oven" gives true.
      setConfirmEnabled(
        !(text == null || text.isBlank())
      )
    }
  }

  /**
   * Enables or disables the confirm button and sets its text color.
   */
  fun setConfirmEnabled(enabled: Boolean) {

    // Each branch sets the enabled flag and a matching color resource, so look and state change
    // together.
    if (enabled) {

      with(binding) {

        tvValue.isEnabled = true
        tvValue.setTextColor(ColorResolver.getColor(this@EditTextFragment, 2131099757))
      }
    } else {

      with(binding) {

        tvValue.isEnabled = false
        tvValue.setTextColor(ColorResolver.getColor(this@EditTextFragment, 2131099756))
      }
    }
  }

  override fun submit() {
    // The type default of -1 and the empty deviceId are passed on unchanged when the arguments are
    // absent.
    editTextViewModel.updateName(type, inoutValue.toString(), deviceId)
  }


}
