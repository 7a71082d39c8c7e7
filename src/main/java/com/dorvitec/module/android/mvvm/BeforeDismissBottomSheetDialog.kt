package com.dorvitec.module.android.mvvm

import app.dialog.BeforeDismissBottomSheetFragment
import app.task.SubscribeErrorHandler

import android.content.Context
import android.content.DialogInterface

import com.google.android.material.bottomsheet.BottomSheetDialog

open class BeforeDismissBottomSheetDialog : BottomSheetDialog {

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)
    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context, cancelable, cancelListener
    )

    var beforeDismissCallback: SubscribeErrorHandler? = null

    /**
     * Throws ClassCastException if the callback's fragment is another type.
     */
    final override fun dismiss() {
        // The callback carries the fragment whose dismiss callback runs once before dismissing
        beforeDismissCallback?.let {
            (it.fragment as BeforeDismissBottomSheetFragment)
        }?.let {
            it.onDismissCallback?.invoke(it)
            // Cleared after invoking so a repeated dismiss never runs it again.
            it.onDismissCallback = null
        }
        super.dismiss()
    }

}
