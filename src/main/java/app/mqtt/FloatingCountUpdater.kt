/*
 * Callback that casts its argument to a list and writes the list's size into the floating
 * overlay's text view.
 */
package app.mqtt

import com.dorvitec.dorvitec.databinding.GlobalFloatingOverheatLayoutBinding
import com.dorvitec.ui.module.mqtt.WirelessProbeFloatingFragment

class FloatingCountUpdater(
    private val fragment: WirelessProbeFloatingFragment
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        (p1 as ArrayList<*>)
        // 更新数量显示
        val count = p1.size
        // An empty list leaves the previously shown count unchanged.
        if (count != 0) {
            (fragment.bindingImpl.binding as GlobalFloatingOverheatLayoutBinding).text.text = "$count"
        }
    }
}
