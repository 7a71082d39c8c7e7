/*
 * A centered dialog over DialogSwitchCustomBinding that adds no behavior of its own to
 * BaseDialogV2.
 */
package com.dorvitec.ui.common.fragment

import app.dialog.DialogPosition
import com.dorvitec.module.base.library.BaseDialogV2
import com.dorvitec.dorvitec.databinding.DialogSwitchCustomBinding

class SwitchCustomDialog :
    BaseDialogV2<DialogSwitchCustomBinding>(DialogPosition.Center)
