/*
 * Reuses the update layout as a blocking notice for an expired build: the title shows
 * new_version_expired, and only btnUpdate, labelled OK, stays visible. Tapping it posts an
 * AppForceEvent of type FORCE_CLOSE_APP on the default EventBus.
 */
package com.dorvitec.ui.module.app_update

import android.os.Bundle
import com.dorvitec.module.base.library.BaseBindingDialog
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.DialogCheckAppUpdateBinding
import org.greenrobot.eventbus.EventBus
import views.hide
import views.setOnClick
import views.show

class TestPackForceCloseDialog : BaseBindingDialog<DialogCheckAppUpdateBinding>(){
    override fun onPageSaveState(savedInstanceState: Bundle?) {
        isCancelable = false
        bindingImpl.binding.tvTitle.text = getString(R.string.new_version_expired)
        bindingImpl.binding.btnUpdate.show()
        bindingImpl.binding.vPositive.hide()
        bindingImpl.binding.vNegative.hide()
        bindingImpl.binding.btnUpdate.text = "OK"
        bindingImpl.binding.btnUpdate.setOnClick(null) {
            // The dialog is not dismissed here and stays open after the post.
            EventBus.getDefault().post(AppForceEvent("FORCE_CLOSE_APP"))
        }
    }
}

/** The EventBus event that asks the app to close, [type] "FORCE_CLOSE_APP" from the expired test build's dialog. */
class AppForceEvent(val type: String)
