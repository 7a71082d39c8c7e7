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
import ui.H5ConfigProviders
import ui.PickerCallback

/**
 * 使用viewBinding的activity基类
 */
abstract class BaseBindingActivity<Binding : ViewBinding> : OverHeatActivity(), IMvvmBinding<Binding>, PickerCallback,
    H5ConfigProviders {
    /**
     * Toolbar, loading and status views are all forwarded to this delegate.
     */
    private val delegate = BaseUiDelegate()
    val bindingImpl = MvvmBindingImpl<Binding>()

    /**
     * All three flags are final and false, so subclasses cannot turn these views on.
     */
    final override val hasLoadingView: Boolean
        get() = false
    final override val isFullPage: Boolean
        get() = false
    final override val hasErrorView: Boolean
        get() = false

    /**
     * Final, so the outer view of every subclass is always built by the delegate.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return delegate.onCreateView(this, inflater, container, savedInstanceState)
    }

    /**
     * Inflates with attachToRoot false and returns only the root, without keeping the binding
     * here.
     */
    final override fun createView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflateBinding(this, inflater, container, false).root

    final override val toolbar: DorvitecToolBar
        get() {
            return delegate.toolbar
        }

    final override fun showLoading(function: (Any?) -> Unit) {
        delegate.showLoading(function)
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
        // Every inflation goes through this instance's single MvvmBindingImpl.
        return bindingImpl.inflate(self, inflater, container, attachToRoot)
    }

}
