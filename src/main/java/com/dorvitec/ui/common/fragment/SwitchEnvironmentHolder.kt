/*
 * Recycler holder for HolderSwitchEnvironmentBinding that takes untyped data and can be built from
 * a binding or from a plain view.
 */
package com.dorvitec.ui.common.fragment

import android.view.View
import com.dorvitec.module.android.adapter.RecyclerViewHolder
import com.dorvitec.dorvitec.databinding.HolderSwitchEnvironmentBinding

class SwitchEnvironmentHolder : RecyclerViewHolder<Any, HolderSwitchEnvironmentBinding> {
  companion object {

    const val defaultIndex = 0
  }

  constructor(binding: HolderSwitchEnvironmentBinding) : super(binding)

  constructor(itemView: View) : super(itemView)

  override fun bindData(data: Any?) {
    // checkNotNull throws IllegalStateException when data is null.
    checkNotNull(data)
    throw NullPointerException()
  }
}
