package app.ext

import com.dorvitec.ui.module.mqtt.WirelessProbeActivityFragment

/** With no overheating probe left, the overheat page closes (as its close button does). */
fun WirelessProbeActivityFragment.handleOverheatEmpty() {
    activity?.finish()
}
