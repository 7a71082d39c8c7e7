/*
 * RecyclerView holder built on a ViewBinding's root; both bind methods only record the item in
 * bean, for subclasses to extend.
 */
package app.ui.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseBindingHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    open var bean:Any? = null

    open fun bind(bean: Any) {
        this.bean = bean
    }

    open fun bindWithPayloads(bean: Any, payloads:MutableList<Any?>) {
        this.bean = bean
    }
}
