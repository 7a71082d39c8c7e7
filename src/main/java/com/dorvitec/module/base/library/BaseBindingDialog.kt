package com.dorvitec.module.base.library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvitec.module.android.mvvm.binding.IMvvmBinding
import com.dorvitec.module.android.mvvm.binding.MvvmBindingImpl
import androidx.viewbinding.ViewBinding
import ui.dialog.BaseCenterDialog

/**
 * Deprecated. New code should use BaseDialogV2.
 */
@Deprecated(message = "集成关系过于复杂，且监听显示和关闭不明朗 使用BaseDialogV2版本替代")
abstract class BaseBindingDialog<Binding : ViewBinding> : BaseCenterDialog(), IMvvmBinding<Binding> {

    val bindingImpl = MvvmBindingImpl<Binding>()

    /** The inflated binding; set once the view is created. */
    val binding: Binding get() = bindingImpl.binding

    /**
     * Final: the content is always the binding root, inflated with attachToRoot false, so the root
     * is not added to container here.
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
