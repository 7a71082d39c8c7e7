/*
 * Uses the same layout as StronglyBottomDarkDialog, but gets its bottom placement by passing
 * DialogPosition.Bottom to BaseDialogV2.
 */
package com.dorvitec.module.base.dorvitec.dialogv2

import com.dorvitec.module.base.databinding.StronglyBottomDarkDialogBinding
import com.dorvitec.module.base.library.BaseDialogV2
import app.dialog.DialogPosition

open class StronglyBottomDarkDialogV2 : BaseDialogV2<StronglyBottomDarkDialogBinding>(
    position = DialogPosition.Bottom
) {
}
