package app.mqtt

import app.ui.base.BaseBindingHolder
import com.dorvitec.dorvitec.databinding.HolderSimpleText2Binding
import com.dorvitec.ui.module.mqtt.WirelessOverheatBean
import views.setOnClick

/**
 * One device title of the overheat page's title list: shows the device name, marks the selected
 * one, and a click hands the bean's position to its onClick (ActionDispatcher case 1).
 */
class OverheatItemHolder(
    val selectable: Boolean,
    val textBinding: HolderSimpleText2Binding
) : BaseBindingHolder(textBinding) {

    val item: Any? get() = bean

    init {
        textBinding.root.setOnClick(null, ActionDispatcher(this, 1))
    }

    fun itemPosition(): Int = bindingAdapterPosition

    override fun bind(bean: Any) {
        super.bind(bean)
        val overheat = bean as WirelessOverheatBean
        textBinding.rootView.text = overheat.name
        textBinding.rootView.isSelected = overheat.isSelected
    }
}
