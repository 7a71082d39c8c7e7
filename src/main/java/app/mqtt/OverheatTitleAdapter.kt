/*
 * Creates title-row holders for the overheat device list. Each row inflates
 * HolderSimpleText2Binding and wraps it in an OverheatItemHolder; item storage and binding come
 * from BindRcvAdapter.
 */
package app.mqtt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindRcvAdapter
import com.dorvitec.dorvitec.databinding.HolderSimpleText2Binding

class OverheatTitleAdapter(val selectable: Boolean) : BindRcvAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The binding is inflated through its static inflate method, looked up by name
        val binding = HolderSimpleText2Binding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(
                null, LayoutInflater.from(parent.context),
                parent, false
            ) as HolderSimpleText2Binding
        // Every holder gets the same selectable flag, which is fixed when the adapter is built.
        return OverheatItemHolder(
            selectable, binding
        )
    }

}
