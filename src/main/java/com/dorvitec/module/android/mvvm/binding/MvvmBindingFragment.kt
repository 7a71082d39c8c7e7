/*
 * Fragment base that inflates its ViewBinding through MvvmBindingImpl inside onCreateView2 and
 * returns the root view. The binding getter reads the instance stored by that inflation.
 */
package com.dorvitec.module.android.mvvm.binding

import app.dialog.BaseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

open class MvvmBindingFragment<Binding : ViewBinding>() : IMvvmBinding<Binding>, BaseFragment(){

    /**
     * Reading binding before onCreateView2 has run throws UninitializedPropertyAccessException,
     * because the value inside is lateinit.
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

    final override fun onCreateView2(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        // The root is returned unattached because attachToParent is false.
        val binding = inflateBinding(this, inflater, container, false)
        return binding.root
    }
}
