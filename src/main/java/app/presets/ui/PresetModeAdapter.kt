/*
 * Creates view holders for the cooking-mode list: each row binding is inflated through reflection,
 * wrapped in a MultiTypeViewHolder, and its mode text gets a click handler routed through the
 * shared textClickListener. AddPresetsCallback sets selectedMode when it preselects a preset's
 * stored mode.
 */
package app.presets.ui

import android.view.LayoutInflater
import views.setOnClick
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindRcvAdapter
import app.device4.UiActionHandler
import app.holder.MultiTypeViewHolder
import app.ui.callbacks.SwitchingLambda
import com.dorvitec.api.bean.AddPresetModeBean
import com.dorvitec.dorvitec.databinding.HolderAddPresetModeBinding
import views.ViewUtils

class PresetModeAdapter(
    val clickAction: PresetSelectionLambda
) : BindRcvAdapter() {

    /**
     * Stays null when the preset has no stored mode or when no mode in the list matches it.
     */
    var selectedMode: AddPresetModeBean? = null

    /**
     * Created once per adapter and shared by the click handler of every row.
     */
    val textClickListener = UiActionHandler(this, 9)

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) reflectively
        val inflate = HolderAddPresetModeBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false)
        // A null inflate result throws NullPointerException instead of producing a holder.
        val itemBinding = inflate as HolderAddPresetModeBinding?
            ?: throw NullPointerException("null cannot be cast to non-null type com.dorvitec.dorvitec.databinding.HolderAddPresetModeBinding")

        val holder = MultiTypeViewHolder(itemBinding, 21)

        itemBinding.modeText.setOnClick(null,
            SwitchingLambda(14, holder, textClickListener)
        )

        return holder
    }
}
