/*
 * Base for the main-module fragments: each instance hands itself to setupFragment when it is
 * constructed.
 */
package com.dorvitec.ui.module.main

import com.dorvitec.module.base.library.BaseBindingFragment
import androidx.viewbinding.ViewBinding
import viewutils.setupFragment

open class MainBindingFragment<Binding : ViewBinding> :
    BaseBindingFragment<Binding>() {

    init {
        setupFragment(this)
    }
}
