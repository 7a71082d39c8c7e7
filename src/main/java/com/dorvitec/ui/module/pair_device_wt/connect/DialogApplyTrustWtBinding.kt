package com.dorvitec.ui.module.pair_device_wt.connect

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText

/**
 * The views of the device-specific trust header (dialog_apply_trust_wt* layouts) that TrustDialog
 * looks up; each may be missing from a header.
 */
class DialogApplyTrustWtBinding(
    private val rootView: ConstraintLayout,
    val confirm: DorvitecFontText?,
    val cancel: DorvitecFontText?,
    val countdown: DorvitecFontText?,
    val title: DorvitecFontText?,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
