/*
 * Open dialog base on PositionedDialog whose content is a ViewBinding inflated through
 * bindingImpl. The no-argument constructor places the dialog at DialogPosition.Center; any other
 * position must be passed to the second constructor.
 */
package com.dorvitec.module.base.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.DialogPosition
import app.dialog.PositionedDialog
import com.dorvitec.module.android.mvvm.binding.IMvvmBinding
import com.dorvitec.module.android.mvvm.binding.MvvmBindingImpl
import androidx.viewbinding.ViewBinding

open class BaseDialogV2<Binding : ViewBinding> : PositionedDialog, IMvvmBinding<Binding> {
    constructor() : this(DialogPosition.Center)
    constructor(position: DialogPosition) : super(position)

    val bindingImpl = MvvmBindingImpl<Binding>()

    /** The inflated binding; set once the view is created. */
    val binding: Binding get() = bindingImpl.binding

    /**
     * Neither an override nor final: it inflates with attachToRoot false and returns the binding's
     * root, and binding then reads the same instance back from bindingImpl.
     */
    fun onCreateView2(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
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
