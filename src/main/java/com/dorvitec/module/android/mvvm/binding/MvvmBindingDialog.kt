/*
 * Dialog base whose createContentView inflates the ViewBinding named by the generic argument,
 * using MvvmBindingImpl. The resulting binding stays reachable through binding for the dialog's
 * code.
 */
package com.dorvitec.module.android.mvvm.binding

import app.dialog.BaseDialogFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

open class MvvmBindingDialog<Binding: ViewBinding>(): IMvvmBinding<Binding>, BaseDialogFragment(){

    /**
     * Reading binding before createContentView has run throws
     * UninitializedPropertyAccessException, because the value inside is lateinit.
     */
    val bindingImpl = MvvmBindingImpl<Binding>()

    /** The inflated binding; set once the view is created. */
    val binding: Binding get() = bindingImpl.binding
    fun inflateBinding(
        self: IMvvmBinding<*>,
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ViewBinding {
        return bindingImpl.inflate(self, inflater, container, attachToParent)
    }

    final override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        // The root is returned unattached because attachToParent is false.
        val binding = inflateBinding(this, inflater, container, false)
        return binding.root
    }

}
