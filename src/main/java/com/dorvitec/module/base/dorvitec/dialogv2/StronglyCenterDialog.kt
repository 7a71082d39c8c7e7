/*
 * A dialog on the centre layout with no overrides; deprecated in favour of StronglyCenterDialogV2.
 */
package com.dorvitec.module.base.dorvitec.dialogv2

import com.dorvitec.module.base.databinding.StronglyCenterDialogBinding
import com.dorvitec.module.base.library.BaseBindingDialog

@Deprecated(message = "使用StronglyCenterDialogV2替代")
open class StronglyCenterDialog : BaseBindingDialog<StronglyCenterDialogBinding>() {
}
