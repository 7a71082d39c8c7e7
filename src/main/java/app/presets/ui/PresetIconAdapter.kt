/*
 * Creates view holders for the add-preset icon list: each row binding is inflated through
 * reflection, wrapped in a MultiTypeViewHolder, and its icon layout gets a click handler routed
 * through clickListener. The secondary constructor adapts a no-argument listener to clickAction by
 * ignoring both arguments.
 */
package app.presets.ui

import android.view.LayoutInflater
import views.setOnClick
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindRcvAdapter
import app.callbacks.UiCallback
import app.holder.MultiTypeViewHolder
import app.ui.callbacks.SwitchingLambda
import app.device4.UiActionHandler
import com.dorvitec.dorvitec.databinding.HolderAddPresetIconBinding
import views.ViewUtils

class PresetIconAdapter(
    val clickAction: (Any?, Boolean) -> Unit
) : BindRcvAdapter() {

    /** The page's listener, run after each icon click. */
    constructor(onChange: () -> Unit) : this({ _, _ -> onChange() })

    /**
     * Created once per adapter and shared by every holder's click handler.
     */
    val clickListener = UiActionHandler(this, 8)

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) reflectively
        val inflate = HolderAddPresetIconBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false)
        // A null inflate result throws NullPointerException instead of producing a holder.
        val itemBinding = inflate as HolderAddPresetIconBinding?
            ?: throw NullPointerException("null cannot be cast to non-null type com.dorvitec.dorvitec.databinding.HolderAddPresetIconBinding")

        val holder = MultiTypeViewHolder(itemBinding, 20)

        // The holder itself goes into SwitchingLambda together with the shared clickListener.
        itemBinding.iconImageLayout.setOnClick(null,
            SwitchingLambda(13, holder, clickListener)
        )

        return holder
    }
}
