package com.dorvitec.ui.module.reset_password

import androidx.lifecycle.MutableLiveData
import app.user.BaseViewModel
import ui.password.LiveDataFactory

/** The forgotten-password page's request: sending the password mail (ResetPasswordLambda). */
class ResetPasswordViewModel : BaseViewModel() {
    @Suppress("UNCHECKED_CAST")
    val resetResult by lazy { LiveDataFactory.LIVE_DATA_FACTORY() as MutableLiveData<String> }
}
