/*
 * A bottom sheet dialog on the bottom-tip layout; deprecated in favour of BottomTipDialogV2.
 */
package com.dorvitec.module.base.dorvitec.dialog

import com.dorvitec.module.base.databinding.DialogDorvitecBottomTipBinding
import com.dorvitec.module.base.library.BaseBindingBottomSheetDialog

@Deprecated(message = "使用BottomTipDialogV2")
class DorvitecBottomTipDialog : BaseBindingBottomSheetDialog<DialogDorvitecBottomTipBinding>() {
}
