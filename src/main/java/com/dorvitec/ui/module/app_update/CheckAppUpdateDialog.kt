package com.dorvitec.ui.module.app_update

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.dorvitec.module.base.library.BaseBindingDialog
import com.dorvitec.dorvitec.databinding.DialogCheckAppUpdateBinding
import views.setOnClick

/**
 * Update-prompt dialog whose two buttons each report the user's choice as a message 300 ms after
 * the dialog closes.
 */
class CheckAppUpdateDialog : BaseBindingDialog<DialogCheckAppUpdateBinding>(){
    override fun onPageSaveState(savedInstanceState: Bundle?) {
        isCancelable = false
        bindingImpl.binding.vNegative.setOnClick(null) {
            // The message is sent from the main looper 300 ms later, so dismiss() below has
            // already run when it goes out.
            Handler(Looper.getMainLooper()).postDelayed({
                sendSafe(arrayOf("UPDATE_PACKAGE_DIALOG_IS_CLOSE"))
            },300)
            dismiss()
        }
        bindingImpl.binding.vPositive.setOnClick(null) {
            Handler(Looper.getMainLooper()).postDelayed({
                sendSafe(arrayOf("UPDATE_PACKAGE_DIALOG_IS_UPDATE"))
            },300)
            dismiss()
        }
    }
}
