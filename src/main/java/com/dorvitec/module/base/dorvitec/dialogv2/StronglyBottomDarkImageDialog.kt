/*
 * A dialog on the bottom dark image layout, pinned to the bottom by a final gravity override;
 * deprecated in favour of StronglyBottomDarkImageDialogV2.
 */
package com.dorvitec.module.base.dorvitec.dialogv2

import android.view.Gravity
import com.dorvitec.module.base.databinding.StronglyBottomDarkImageDialogBinding
import com.dorvitec.module.base.library.BaseBindingDialog

@Deprecated(message = "使用StronglyBottomDarkImageDialogV2替代")
open class StronglyBottomDarkImageDialog : BaseBindingDialog<StronglyBottomDarkImageDialogBinding>() {
    final override fun getGravity(): Int? = Gravity.BOTTOM
}
