/*
 * Base for single-line text entry dialogs. It fills the shared edit layout from keyed arguments,
 * wires the icon, confirm and close views to EditTextDialogHandler callbacks, and leaves submit
 * and onTextChanged to subclasses. onPageSaveState sets up the views, onResume focuses the field
 * and asks the dialog window for the keyboard, and onPause clears focus and hides the keyboard.
 * setupHint runs after the initial text is set and before the title.
 */
package com.dorvitec.ui.common.fragment

import android.os.Build
import android.os.Bundle
import android.text.Editable
import androidx.core.view.SoftwareKeyboardControllerCompat
import app.ui.callbacks2.DismissDialogHandler
import app.ui.callbacks2.EditTextDialogHandler
import app.ui2.TaskRunnable
import app.viewmodel.keyedState
import app.viewmodel.textBinding
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.DialogEditTextBinding
import app.dialog.base.BaseDialog
import android.text.InputFilter
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import views.setOnClick
import insets.InsetsControllerBase
import insets.LegacyInsetsController
import insets.ModernInsetsController
import state.cache.WindowUtils

abstract class AbsEditTextDialog : BaseBindingFragment<DialogEditTextBinding>() {

  private val textProp = keyedState<String>("", "DORVITEC_PARAMS_2")
  private val titleProp = keyedState<String>("", "DORVITEC_PARAMS_4")
  /**
   * The default 32 becomes the LengthFilter limit installed in onPageSaveState.
   */
  private val maxLengthProp = keyedState(32, "maxLength")
  private val inoutValueProp = textBinding { binding.editText }

  protected val text: String by textProp
  protected val title: String by titleProp
  protected val maxLength: Int by maxLengthProp
  protected val inoutValue: CharSequence by inoutValueProp

  open fun setupHint() {}

  final override fun onPageSaveState(savedInstanceState: Bundle?) {
    binding.editText.setText(text)
    // An empty or whitespace-only initial text leaves the icon hidden.
    binding.ivIcon.isVisible = !text.isBlank()
    binding.ivIcon.setOnClick(null, EditTextDialogHandler(this, 0))

    setupHint()

    binding.tvTitle.setText(title)

    // The filter is set after setText, so it caps only later edits; an initial text longer than
    // maxLength stays whole.
    binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))

    // Added after the initial setText, so filling the field does not reach this watcher; only
    // later edits do.
    binding.editText.doAfterTextChanged(EditTextDialogHandler(this, 1))
    binding.editText.post(
      TaskRunnable(this, 5)
    )

    binding.tvValue.setOnClick(null, EditTextDialogHandler(this, 2))
    binding.ivClose.setOnClick(null, EditTextDialogHandler(this, 3))
  }

  /**
   * Set on the first onResume, so the dismiss listener is attached once rather than on every
   * resume.
   */
  private var focusRequested = false

  final override fun onResume() {
    super.onResume()
    if (!focusRequested) {
      focusRequested = true
      (WindowUtils.findDialog(this) as? BaseDialog)?.setDismissListener(DismissDialogHandler.INSTANCE)
    }
    // Null when the fragment is not inside a BaseDialog; focus and keyboard are then skipped.
    val params = (WindowUtils.findDialog(this) as? BaseDialog)?.window

    if (params != null) {

      binding.editText.requestFocus()

      val client = SoftwareKeyboardControllerCompat(binding.editText)

      val controller: InsetsControllerBase
      // API 30 and later go through the window's insetsController; older versions go through the
      // window itself.
      if (Build.VERSION.SDK_INT >= 30) {
        controller =
          (ModernInsetsController(params.insetsController, client))
            .apply { window = params }

      } else {
        controller = (LegacyInsetsController(params, client))
      }

      // 8 is the IME insets type: shows the soft keyboard
      controller.show(8)

    }
  }

  final override fun onPause() {
    super.onPause()
    // Dropping focus and hiding the keyboard undoes the keyboard request made in
    // onResume.
    binding.editText.clearFocus()
    // The !! throws if the activity has no window.
    val window = requireActivity().window!!
    WindowUtils.hideKeyboard(
      window,
      window.decorView
    )
  }

  abstract fun submit()

  open fun onTextChanged(text: Editable?) {}

}
