/*
 * Open bottom-sheet base built on BeforeDismissBottomSheetFragment, constructed with the argument
 * false, whose content is a ViewBinding. createContentView inflates it through bindingImpl with
 * attachToRoot false and returns the root, and binding reads it back from the same bindingImpl.
 */
package com.dorvitec.module.base.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.BeforeDismissBottomSheetFragment
import com.dorvitec.module.android.mvvm.binding.IMvvmBinding
import com.dorvitec.module.android.mvvm.binding.MvvmBindingImpl
import androidx.viewbinding.ViewBinding

open class BaseBottomSheetDialogV2<Binding : ViewBinding> : BeforeDismissBottomSheetFragment(false), IMvvmBinding<Binding> {
    val bindingImpl = MvvmBindingImpl<Binding>()

    /** The inflated binding; set once the view is created. */
    val binding: Binding get() = bindingImpl.binding

    /**
     * Final, so subclasses cannot change how the content view is created; savedInstanceState is
     * accepted but not used.
     */
    final override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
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
