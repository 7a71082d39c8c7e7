/*
 * Shows a non-cancelable update prompt with two buttons. vNegative sends
 * UPDATE_PACKAGE_DIALOG_IS_CLOSE and vPositive sends UPDATE_PACKAGE_DIALOG_IS_UPDATE. Each button
 * dismisses the dialog at once and sends its event string to H5Manager.eventBus through sendSafe
 * 300 ms later on the main looper.
 */
package com.dorvitec.ui.module.app_update

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.dorvitec.module.base.library.BaseBindingDialog
import com.dorvitec.dorvitec.databinding.DialogCheckAppUpdateBinding
import views.setOnClick
import app.mirera.H5Manager

class CheckAppUpdateDialog : BaseBindingDialog<DialogCheckAppUpdateBinding>(){
    override fun onPageSaveState(savedInstanceState: Bundle?) {
        // Back presses and outside taps can't close it, so only the two buttons end the dialog.
        isCancelable = false
        bindingImpl.binding.vNegative.setOnClick(null) {
            // The post is queued before dismiss(), so the event is dispatched about 300 ms after
            // the dialog has gone.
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

/**
 * Hands the user's choice to the open H5 pages as their own "sendEventBus" events travel
 * (H5Manager.eventBus), from whichever thread calls.
 */
private fun sendSafe(events: Array<String>) {
    events.forEach { event -> H5Manager.eventBus.dispatchValue(event) }
}
