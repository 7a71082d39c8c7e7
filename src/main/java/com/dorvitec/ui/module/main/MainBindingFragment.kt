package com.dorvitec.ui.module.main

import com.dorvitec.module.base.library.BaseBindingFragment
import e1.a_2
import viewutils.setupFragment

/**
 * Base for main-screen fragments; every instance runs setupFragment on construction.
 */
open class MainBindingFragment<Binding : a_2> :
    BaseBindingFragment<Binding>() {

    init {
        setupFragment(this)
    }
}
