/*
 * Centered dialog fragment wired to a BaseUiDelegate like the bottom-sheet variant, but with no
 * window or sheet setup of its own.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.BaseDialogFragment
import com.dorvitec.module.base.databinding.ModuleBaseViewBaseUiLoadingBinding

@Deprecated(
    "过于复杂",
    ReplaceWith("BaseCenterDialogV2或者BaseBottomSheetDialogV2")
)
abstract class BaseCenterDialog: BaseDialogFragment(), PageHost, DialogHost {

    /**
     * One delegate per dialog, holding whatever views createContentView built.
     */
    private val delegate = BaseUiDelegate()

    final override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return delegate.createView(this, inflater, container, savedInstanceState)
    }


    final override fun clearStatusViews() {
        delegate.clearStatusViews()
    }

    final override fun showLoading(block: (ModuleBaseViewBaseUiLoadingBinding.() -> Unit)?) {
        delegate.showLoading(block)
    }


    final override fun getToolbar() = delegate.toolbar


    final override fun useFakeToolbar(): Boolean = false

    /**
     * With both flags false the delegate builds no frame, so getToolbar returns null and
     * showLoading and clearStatusViews change nothing.
     */
    final override fun isFullPage(): Boolean = false

    final override fun hasLoadingView() = false


}
