package appdata

import com.dorvitec.dorvitec.R

/** The help picture of each thermometer model, as the probe page shows them; null for another model. */
object DeviceImages {
    fun imageFor(deviceModel: String?): Int? = when (deviceModel) {
        "oldWT03" -> R.drawable.tyb_help_icon_oldwt03
        "WT03" -> R.drawable.tyb_help_icon_wt03
        "WT04", "WT05" -> R.drawable.tyb_help_icon_wt04
        "WT10" -> R.drawable.tyb_help_icon_wt10
        else -> null
    }
}
