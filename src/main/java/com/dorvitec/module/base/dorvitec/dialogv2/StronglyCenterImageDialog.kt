/*
 * A dialog on the centre image layout with no overrides; deprecated in favour of
 * StronglyCenterImageDialogV2.
 */
package com.dorvitec.module.base.dorvitec.dialogv2

import com.dorvitec.module.base.databinding.StronglyCenterImageDialogBinding
import com.dorvitec.module.base.library.BaseBindingDialog

@Deprecated(message = "使用StronglyCenterImageDialogV2替代")
open class StronglyCenterImageDialog : BaseBindingDialog<StronglyCenterImageDialogBinding>() {
}
