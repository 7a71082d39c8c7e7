/*
 * Popup base that inflates its ViewBinding from the generic argument through MvvmBindingImpl
 * within onCreateView2 and returns the root view. The popup keeps the binding in bindingImpl for
 * later access.
 */
package com.dorvitec.module.android.mvvm.binding

import app.dialog.PositionedPopup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

open class MvvmBindingPopupWindow<Binding: ViewBinding>(): IMvvmBinding<Binding>, PositionedPopup() {

    val bindingImpl = MvvmBindingImpl<Binding>()
    fun inflateBinding(
        self: IMvvmBinding<*>,
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ViewBinding {
        return bindingImpl.inflate(self, inflater, container, attachToParent)
    }

    final override fun onCreateView2(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        // The root is returned unattached because attachToParent is false.
        val binding = inflateBinding(this, inflater, container, false)
        return binding.root
    }
}
