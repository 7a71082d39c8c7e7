package com.dorvitec.module.base.dorvitec.dialogv2

import com.dorvitec.module.base.databinding.StronglyCenterDialogBinding
import com.dorvitec.module.base.library.BaseDialogV2

/**
 * No position is passed, so the default placement of BaseDialogV2 applies.
 */
open class StronglyCenterDialogV2 : BaseDialogV2<StronglyCenterDialogBinding>(
) {
}
