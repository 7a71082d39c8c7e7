package com.dorvitec.module.base.library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvitec.module.android.mvvm.binding.IMvvmBinding
import com.dorvitec.module.android.mvvm.binding.MvvmBindingImpl
import androidx.viewbinding.ViewBinding
import ui.dialog.BaseFragment

/**
 * 使用viewBinding的fragment基类
 */
abstract class BaseBindingFragment<Binding : ViewBinding> : BaseFragment(), IMvvmBinding<Binding> {

    /**
     * One binding helper per fragment instance.
     */
    val bindingImpl = MvvmBindingImpl<Binding>()

    /** The inflated binding; set once the view is created. */
    val binding: Binding get() = bindingImpl.binding

    /**
     * Final: the fragment content is always the binding root, inflated with attachToRoot false, so
     * the root is not added to container here.
     */
    final override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflateBinding(this, inflater, container, false).root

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
