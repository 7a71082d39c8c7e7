/*
 * A centre-layout dialog that runs a caller-supplied binder once its views are created.
 */
package com.dorvitec.module.base.dorvitec.dialogv2

import com.dorvitec.module.base.databinding.StronglyCenterDialogBinding
import com.dorvitec.module.base.library.BaseDialogV2
import android.os.Bundle
import android.view.View
import app.dialog.base.BaseDialog

open class StronglyCenterDialogV2 : BaseDialogV2<StronglyCenterDialogBinding>(
) {

    /** Fills the dialog's texts and button actions once its views exist. */
    var binder: ((BaseDialog) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the binding exists; a binder assigned after this point is not run
        // for the current view.
        binder?.invoke(this)
    }
}
