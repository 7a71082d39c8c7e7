package com.dorvitec.ui.module.account

import androidx.lifecycle.MutableLiveData
import app.account.LiveDataFactory
import app.user.BaseViewModel

/**
 * The password pages' requests: checking the current password (VerifyPasswordAction) and setting
 * a new one (ModifyPasswordAction). Each result LiveData holds the request's loading, success or
 * error state.
 */
class CurrentPasswordViewModel : BaseViewModel() {
    @Suppress("UNCHECKED_CAST")
    val verifyPasswordResult by lazy { LiveDataFactory.firstFactory() as MutableLiveData<Any?> }

    @Suppress("UNCHECKED_CAST")
    val changePasswordResult by lazy { LiveDataFactory.secondFactory() as MutableLiveData<Any?> }
}
