/*
 * Uses the bottom dark image layout and gets its bottom placement by passing DialogPosition.Bottom
 * to BaseDialogV2.
 */
package com.dorvitec.module.base.dorvitec.dialogv2

import com.dorvitec.module.base.databinding.StronglyBottomDarkImageDialogBinding
import com.dorvitec.module.base.library.BaseDialogV2
import app.dialog.DialogPosition

open class StronglyBottomDarkImageDialogV2 : BaseDialogV2<StronglyBottomDarkImageDialogBinding>(
    position = DialogPosition.Bottom
) {
}
