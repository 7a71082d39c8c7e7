/*
 * Bottom-positioned dialog over DialogEditTextBinding whose ready, dismiss and layout callbacks
 * are set in the initializer, with its window animation replaced.
 */
package com.dorvitec.ui.common.fragment

import app.ui.callbacks2.BottomMarginSetter
import app.ui.callbacks2.TestDialogClickHandler
import com.dorvitec.module.base.library.BaseDialogV2
import com.dorvitec.dorvitec.databinding.DialogEditTextBinding
import app.dialog.DialogPosition

class TestDialog : BaseDialogV2<DialogEditTextBinding>(
    DialogPosition.Bottom
) {
    init {
        readyCallback = TestDialogClickHandler(this, 2)
        dismissListener = TestDialogClickHandler(this, 3)
        layoutCallback = BottomMarginSetter
    }
    /**
     * Passes 0 instead of an animation style resource.
     */
    override fun applyWindowAnimation() {
        window?.setWindowAnimations(0)
    }
}
