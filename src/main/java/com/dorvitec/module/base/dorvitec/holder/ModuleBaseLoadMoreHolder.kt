package com.dorvitec.module.base.dorvitec.holder

import android.view.View
import com.dorvitec.module.android.adapter.RecyclerViewHolder
import com.dorvitec.module.base.databinding.HolderModuleBaseLoadMoreBinding

class ModuleBaseLoadMoreHolder : RecyclerViewHolder<Any?, HolderModuleBaseLoadMoreBinding> {

    constructor(binding: HolderModuleBaseLoadMoreBinding) : super(binding)
    constructor(itemView: View) : super(itemView)
    override fun bindData(item: Any?) {
        // Only a missing item is rejected; no view in the binding is updated here.
        checkNotNull(item)
    }
}
