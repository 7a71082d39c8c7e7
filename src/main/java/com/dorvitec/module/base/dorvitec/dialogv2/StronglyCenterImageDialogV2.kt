package com.dorvitec.module.base.dorvitec.dialogv2

import com.dorvitec.module.base.databinding.StronglyCenterImageDialogBinding
import com.dorvitec.module.base.library.BaseDialogV2

/**
 * No position is passed, so the default placement of BaseDialogV2 applies.
 */
open class StronglyCenterImageDialogV2 : BaseDialogV2<StronglyCenterImageDialogBinding>(
) {
}
