package app.recipe.details

import app.camera.image.FileUtils
import app.cooking.CookingLauncher
import app.preset.replaceToNormalTime
import com.dorvitec.api.bean.ApiPresetsBean

/** A preset card's first line: its temperature in the user's unit, a bar, then its cook time. */
fun FileUtils.formatPresetDescription(bean: ApiPresetsBean): String =
    CookingLauncher.formatTemperatureOrDefault(bean.targetCookTemp?.toDoubleOrNull()).valueAndUnit + " | " + bean.replaceToNormalTime()
