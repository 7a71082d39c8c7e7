/*
 * Marker interface carrying the ViewBinding type parameter for the binding base classes.
 */
package com.dorvitec.module.android.mvvm.binding

import androidx.viewbinding.ViewBinding

interface IMvvmBinding<Binding : ViewBinding> {

}
