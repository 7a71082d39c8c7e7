/*
 * A FragmentContainerActivity subclass with no behaviour of its own, hosting fragments the same
 * way.
 */
package com.dorvitec.module.android.mvvm.binding

class WebFragmentContainerActivity : FragmentContainerActivity()
