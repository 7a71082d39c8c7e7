package com.dorvitec.ui.module.pair_device_wt.wifi

import com.dorvitec.dorvitec.databinding.HolderInputPasswordBinding
import com.dorvitec.module.android.widget.BaseTextInputLayout

/** The password box's layout, which checks the input and shows its state. */
val HolderInputPasswordBinding.stateView: BaseTextInputLayout get() = layout

/** Hands the layout's state changes (true: the input is accepted) to [callback]. */
fun BaseTextInputLayout.setAfterStateCallback(callback: (Any?) -> Any?) {
    afterStateCallback = { callback(it) }
}

/** The layout asks [check] whether a text is valid; [check] answers with a Boolean. */
fun BaseTextInputLayout.setCheckInputFun(check: (Any?) -> Any?) {
    checkInputFun = { check(it) as Boolean }
}
