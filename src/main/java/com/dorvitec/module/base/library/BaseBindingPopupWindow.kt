/*
 * Positioned popup base that mirrors BaseBindingActivity: onCreateView2 hands this host to a
 * private BaseUiDelegate, and createContentView inflates the ViewBinding through bindingImpl with
 * attachToRoot false and returns its root. Toolbar, loading and status-view calls go to the same
 * delegate. The three PageHost flags are final and false, so a subclass cannot turn on a loading
 * view, full-page mode or a fake toolbar. No binding property is exposed; subclasses reach the
 * binding through bindingImpl.
 */
package com.dorvitec.module.base.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.PositionedPopup
import com.dorvitec.module.android.mvvm.binding.IMvvmBinding
import com.dorvitec.module.android.mvvm.binding.MvvmBindingImpl
import com.dorvitec.module.base.dorvitec.view.DorvitecToolBar
import androidx.viewbinding.ViewBinding
import ui.dialog.BaseUiDelegate
import com.dorvitec.module.base.databinding.ModuleBaseViewBaseUiLoadingBinding
import ui.dialog.DialogHost
import ui.dialog.PageHost

abstract class BaseBindingPopupWindow<Binding : ViewBinding> : PositionedPopup(),
    IMvvmBinding<Binding>, PageHost, DialogHost {
    private val delegate = BaseUiDelegate()
    val bindingImpl = MvvmBindingImpl<Binding>()

    final override fun hasLoadingView(): Boolean = false
    final override fun isFullPage(): Boolean = false
    final override fun useFakeToolbar(): Boolean = false

    final override fun getToolbar(): DorvitecToolBar? {
        return delegate.toolbar
    }

    final override fun onCreateView2(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return delegate.createView(this, inflater, container, savedInstanceState)
    }

    final override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflateBinding(this, inflater, container, false).root

    final override fun showLoading(block: (ModuleBaseViewBaseUiLoadingBinding.() -> Unit)?) {
        // Forwards block unchanged; its receiver type ties it to the
        // ModuleBaseViewBaseUiLoadingBinding loading layout, and it may be null.
        delegate.showLoading(block)
    }

    final override fun clearStatusViews() {
        delegate.clearStatusViews()
    }

    /**
     * 返回一个带viewBinding的布局
     * @param self IMvvmBinding<Binding>
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @param attachToRoot Boolean
     * @return Binding
     */
    @Suppress("UNCHECKED_CAST")
    fun inflateBinding(
        self: IMvvmBinding<Binding>,
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): Binding {
        return bindingImpl.inflate(self, inflater, container, attachToRoot)
    }

}
