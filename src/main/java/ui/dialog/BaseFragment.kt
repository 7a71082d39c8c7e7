/*
 * Base fragment that builds its view through a BaseUiDelegate and lets subclasses choose the frame
 * by overriding isFullPage, useFakeToolbar, hasLoadingView and the nav-bar flags. It forwards
 * loading and error display to the delegate and observes LiveData tied to the view lifecycle. Once
 * the view exists, it bolds the toolbar's children.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import app.presets.events.ProgressListener
import com.dorvitec.module.base.databinding.ModuleBaseViewBaseUiErrorBinding
import com.dorvitec.module.base.databinding.ModuleBaseViewBaseUiLoadingBinding
import state.cache.observeData
import state.cache.observeWithProgress
import util.forEachChild

abstract class BaseFragment : app.dialog.BaseFragment(), PageHost, DialogHost {

    private val delegate = BaseUiDelegate()

    /** The page's frame views as BaseUiDelegate built them (toolbar, fake toolbar, status views). */
    val pageViews: BaseUiDelegate get() = delegate

    final override fun onCreateView2(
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


    /**
     * Returning true wraps the content in a vertical layout with a toolbar row above it.
     */
    override fun isFullPage(): Boolean = false

    override fun useFakeToolbar(): Boolean = false

    override fun hasLoadingView() = false

    /**
     * Whether a full page shows its toolbar row. Pages say it under three names, each defaulting
     * to the one before: isNavBarVisible, showToolbar, hasNavBar (the one the page build reads).
     */
    open fun isNavBarVisible(): Boolean = true

    open fun showToolbar(): Boolean = isNavBarVisible()

    /**
     * The delegate reads this only for full pages; returning false hides the toolbar row.
     */
    open fun hasNavBar(): Boolean = showToolbar()
    fun showError(
        message: String?,
        visibility: Int,
        button: Pair<String, ((View) -> Unit)?>?,
        block: (ModuleBaseViewBaseUiErrorBinding.() -> Unit)?
    ) {
        delegate.showError(message, visibility, button, block)
    }

    fun observeLiveData(liveData: MutableLiveData<*>, listener: ProgressListener) {
        // This is tied to viewLifecycleOwner, so call it only while the fragment's view exists,
        // for example from onViewCreated.
        liveData.observeWithProgress(viewLifecycleOwner, this, listener)
    }



    fun <T : Any?> observeResult(
        liveData: MutableLiveData<out Any?>,
        block: (T) -> Unit
    ) {
        liveData.observeData(viewLifecycleOwner, block)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is null unless this is a full page that uses the real toolbar.
        forEachChild(delegate.toolbar, ViewActionLambda.BOLD)
    }
}
