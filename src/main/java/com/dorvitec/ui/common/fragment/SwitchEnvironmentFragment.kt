/*
 * Full-page screen with a loading view. Its list adapter registers SwitchEnvironmentHolder with
 * the argument -1, the fragment registers itself at construction, and onPageSaveState sets up no
 * views.
 */
package com.dorvitec.ui.common.fragment

import android.os.Bundle
import app.adapter2.MultiTypeAdapter
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentSwitchEnvironmentBinding
import extensions.register

class SwitchEnvironmentFragment :
    BaseBindingFragment<FragmentSwitchEnvironmentBinding>() {

    override fun onPageSaveState(savedInstanceState: Bundle?) {
    }

    override fun isFullPage(): Boolean {
        return true
    }

    override fun hasLoadingView(): Boolean {
        return true
    }

    /**
     * Declared before the init block, so the adapter already exists when register(this) runs.
     */
    private val adapter = MultiTypeAdapter(null, null).apply {

        registerHolder(
          SwitchEnvironmentHolder::class.java,
          -1
        )
      }

    init {

        register(this)
    }
}
