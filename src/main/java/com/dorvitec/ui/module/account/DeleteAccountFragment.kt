/*
 * Account-deletion page. The button reads "next" unless the session user has both an email and a
 * password. Taps go to UiActionHandler with code 7, and deletion results from the AccountInfo view
 * model reach ObserverCallback with code 12.
 */
package com.dorvitec.ui.module.account

import android.os.Bundle
import views.setOnClick
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentDeleteAccountBinding
import app.auth.AccountInfo
import app.viewmodel.ViewModelDelegate
import observer.ObserverCallback
import app.device2.UserSessionManager
import app.device4.UiActionHandler
import views.ViewUtils

class DeleteAccountFragment : BaseBindingFragment<FragmentDeleteAccountBinding>() {
    val verifyEmailViewModel by ViewModelDelegate(AccountInfo::class.java, null)

    override fun isFullPage(): Boolean = true

    override fun onPageSaveState(arguments: Bundle?) {
        setTitleText("")
        val oldState = isAccountReady()
        if (!oldState) {
            binding.deleteButton.setText(R.string.next)
        }
        binding.deleteButton.setOnClick(null, UiActionHandler(this, ACTION_CLICK_DELETE))
        observeLiveData(verifyEmailViewModel.deleteAccountResult, ObserverCallback(this, OBS_DELETE_ACCOUNT))
    }

    companion object {
        private const val ACTION_CLICK_DELETE = 7

        private const val OBS_DELETE_ACCOUNT = 12

        /**
         * True only when a session user exists, has a non-empty email and has passwordExists set
         * to true. For example, an email with passwordExists null or false gives false.
         */
        fun isAccountReady(): Boolean {
            val userInfo = UserSessionManager.getUserInfo()
            val userEmail = userInfo?.userEmail
            val oldState = UserSessionManager.getUserInfo()?.passwordExists
            return !userEmail.isNullOrEmpty() && oldState == true
        }
    }
}
