/*
 * Decides whether two overheat beans differ when diffing lists: they count as changed only when
 * device id or name differs.
 */
package app.mqtt

import com.dorvitec.ui.module.mqtt.WirelessOverheatBean

internal class OverheatBeanChangeCheck : Function2<WirelessOverheatBean, WirelessOverheatBean, Boolean> {

    companion object { val DIFFER= OverheatBeanChangeCheck() }

    override fun invoke(p1: WirelessOverheatBean, p2: WirelessOverheatBean): Boolean {
        return p1.deviceId != p2.deviceId||p1.name != p2.name
    }
}
