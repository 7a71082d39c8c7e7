package app.preset

import app.device4.splitDuration
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.ui.module.add_presets.AddPresetsFragment

/** The preset's cook time as the preset page labels it, or "--" when it has none. */
fun ApiPresetsBean.replaceToNormalTime(): String {
    val (hours, minutes) = splitDuration(targetCookSec?.toInt())
    return AddPresetsFragment.formatDuration("$hours", "$minutes")
}
