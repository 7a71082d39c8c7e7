/*
 * Runs a full-page code entry screen. onPageSaveState hands results of handleClick() to the host
 * window's callback, to a CodeInputManager built over six TextViews and a hidden edit field, and
 * to the two unable views. It then asks for a visible soft keyboard and focuses the hidden field,
 * and onPause hides the keyboard again.
 */
package com.dorvitec.ui.module.pair_device.code

import app.ui.callbacks.CodeInputManager
import views.setOnClick
import devicefilter.SubFragment
import state.cache.WindowUtils
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentCodePairBinding

class CodePairFragment : BaseBindingFragment<FragmentCodePairBinding>(), SubFragment {
    override fun isFullPage() : Boolean = true

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        WindowUtils.findHost(this)?.callback = handleClick()
        val binding = bindingImpl.binding
        val allEditText = arrayOf<TextView>(binding.code1, binding.code2, binding.code3, binding.code4, binding.code5, binding.code6)
        CodeInputManager(this, allEditText, binding.hiddenEdit).onCodeComplete = handleClick()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        binding.hiddenEdit.requestFocus()
        setTitleText("")
        handleClick().also {
            binding.unableLink.setOnClick(null, it)
            binding.unableImage.setOnClick(null, it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Without this, the keyboard forced visible during setup would stay open after the page
        // leaves the foreground.
        WindowUtils.hideKeyboard(requireActivity().window, bindingImpl.binding.root)
    }
}
