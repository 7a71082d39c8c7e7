package ui.dialog

import com.dorvitec.module.base.databinding.ModuleBaseViewBaseUiLoadingBinding
import com.dorvitec.module.base.dorvitec.view.DorvitecToolBar

/** A page's status views and toolbar, as BaseUiDelegate builds them. */
interface DialogHost {
    fun clearStatusViews()

    fun showLoading(block: (ModuleBaseViewBaseUiLoadingBinding.() -> Unit)?)

    fun getToolbar(): DorvitecToolBar?
}
