/*
 * A dialog on the bottom dark layout, pinned to the bottom by a final gravity override; deprecated
 * in favour of StronglyBottomDarkDialogV2.
 */
package com.dorvitec.module.base.dorvitec.dialogv2

import android.view.Gravity
import com.dorvitec.module.base.databinding.StronglyBottomDarkDialogBinding
import com.dorvitec.module.base.library.BaseBindingDialog

@Deprecated(message = "使用StronglyBottomDarkDialogV2替代")
open class StronglyBottomDarkDialog : BaseBindingDialog<StronglyBottomDarkDialogBinding>() {
    final override fun getGravity(): Int? = Gravity.BOTTOM
}
