/*
 * Activity base that builds its page through a private BaseUiDelegate and its content through a
 * ViewBinding held by bindingImpl. onCreateView passes this host to the delegate, while
 * createContentView inflates the binding with attachToRoot false and returns its root. Toolbar
 * lookup, loading display and clearing status views are all forwarded to the same delegate. The
 * three PageHost flags are final and fixed at false, so subclasses cannot enable a loading view,
 * full-page mode or a fake toolbar.
 */
package com.dorvitec.module.base.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.OverHeatActivity
import com.dorvitec.module.android.mvvm.binding.IMvvmBinding
import com.dorvitec.module.android.mvvm.binding.MvvmBindingImpl
import com.dorvitec.module.base.dorvitec.view.DorvitecToolBar
import androidx.viewbinding.ViewBinding
import ui.dialog.BaseUiDelegate
import com.dorvitec.module.base.databinding.ModuleBaseViewBaseUiLoadingBinding
import ui.dialog.DialogHost
import ui.dialog.PageHost

/**
 * 使用viewBinding的activity基类
 */
abstract class BaseBindingActivity<Binding : ViewBinding> : OverHeatActivity(), IMvvmBinding<Binding>, PageHost,
    DialogHost {
    private val delegate = BaseUiDelegate()
    /**
     * One holder per activity; inflateBinding goes through it, and there is no separate binding
     * property here.
     */
    val bindingImpl = MvvmBindingImpl<Binding>()

    final override fun hasLoadingView(): Boolean = false
    final override fun isFullPage(): Boolean = false
    final override fun useFakeToolbar(): Boolean = false

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return delegate.createView(this, inflater, container, savedInstanceState)
    }

    final override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflateBinding(this, inflater, container, false).root

    final override fun getToolbar(): DorvitecToolBar? {
        // May be null; it is whatever toolbar the delegate currently holds.
        return delegate.toolbar
    }

    final override fun showLoading(block: (ModuleBaseViewBaseUiLoadingBinding.() -> Unit)?) {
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
