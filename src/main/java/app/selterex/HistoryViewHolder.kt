/*
 * Binds one cooking-history entry into a RecyclerView row, and picks one of two layouts by whether
 * the device model string contains "AF". bind fills the subtitle through bindNote, the picture
 * through updateImage, the tag line from the cached device model and the card background through
 * updateCardShape. It then fills two value rows from the entry's set parameters and finally writes
 * the date. Every branch explicitly shows or hides each row, so a recycled holder never keeps text
 * from an earlier entry. bindWithPayloads reuses bindNote for note-only updates, and the
 * companion's formatSetParams builds the plain "temperature · time" text for both layouts.
 */
package app.selterex

import app.log.DebugLogger
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseBindingHolder
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.api.bean.ApiRecipeDetailsBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.HolderMineHistoryBinding
import app.config.AppGlobals
import app.config.DebugFlags
import app.device3.DeviceModelCache
import app.debug.FileLog
import app.debug.LogConfig
import app.home.holder.RecipeItemHolder
import app.iconfont.IconFontNormalPart
import app.iconfont.IconSpan
import app.iconfont.applyIconFontText
import app.image2.CommonUtils
import eightbitlab.com.blurview.RenderEffectBlur
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.cooking.CookingLauncher
import app.time.formatDuration
import app.device2.LengthBean
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.device4.formatDate
import app.device4.DictUtils
import views.hide
import views.setOnClick
import androidx.core.content.ContextCompat
import views.show

/**
 * Holder for mine history items
 */
class HistoryViewHolder(
    binding: HolderMineHistoryBinding,
    val onClick: (Any?, Any?) -> Any?
) : BaseBindingHolder(binding) {

    /**
     * The listener is registered once per holder, not on every bind, so the same listener serves
     * whichever entry is bound later; the holder itself and 0 are handed to MineClickLambda.
     */
    init {
        // Set click listener for root view
        binding.root.setOnClick(null, MineClickLambda(this, 0))
    }

    /** The adapter position, or null while the holder is not bound to one. */
    fun positionOrNull(): Int? = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }

    override fun bind(item: Any) {
        // The cast throws ClassCastException if the adapter passes any other item type.
        val bean = item as ApiHistoryBean
        // Call the base binder
        super.bind(bean)

        val deviceModel = bean.deviceModel
        // This is a case-sensitive substring test, so a null model, or one without "AF", falls
        // into the non-air-fryer layout further down.
        val isAirFryer = deviceModel?.contains("AF") == true

        val b = binding as HolderMineHistoryBinding
        if (isAirFryer) {
            // Air fryer layout
            val cookingData = bean.cookingData
            val cookParam = bean.cookParam

            // These three flags decide the whole air-fryer layout: probe linkage is checked first,
            // then recipe, then the generic fallback. A null cookParam or cookingData counts as
            // false.
            val isLinkedWithProbe = cookParam?.probeLinked() == true
            val isRecipe = cookingData?.isRecipeDataType() == true
            val isGuide = cookingData?.isGuideDataType() == true

            // Bind note text
            bindNote(bean)

            // Bind image
            updateImage(cookingData, isGuide, isRecipe)

            // Bind tag name
            val apiDeviceModel = DeviceModelCache.findByModel(bean.deviceModel)
            // The tag name lookup is keyed 1 for probe-linked sessions and 0 otherwise. A model
            // missing from the cache leaves tagName null, which the probe branch turns into an
            // empty prefix.
            val tagName = apiDeviceModel?.goodTagName(if (isLinkedWithProbe) 1 else 0)

            if (!isLinkedWithProbe) {
                // Normal tag
                b.tagNameText.setText(tagName)
            } else {
                // Tag with probe icon
                b.tagNameText.applyIconFontText(
                    IconFontNormalPart("${tagName ?: ""} "),
                    IconSpan('\ue602'),
                    IconFontNormalPart(" "),
                    IconSpan('\ue605', size = 1.25f)
                )
            }

            // Update card background based on Android version
            updateCardShape()

            // Bind set temp and time (air fryer specific)
            val setParams = bean.cookParam?.setParams
            // With a probe, valueText carries mode and temperature and timeText carries the probe
            // settings. For recipes without a probe, the two rows hold up to two stages. Otherwise
            // valueText holds the formatSetParams text and timeText is hidden.
            if (isLinkedWithProbe) {
                // linked with probe
                if (setParams != null && setParams.isNotEmpty()) {
                    // Both rows are shown up front; timeText may be hidden again below when no
                    // probe text can be built.
                    b.valueText.show()
                    b.timeText.show()
                    if (isRecipe) {
                        val setTempFormatted = CookingLauncher.formatTemperatureOrDefault(
                            setParams[0].setTemperature.toDouble(), bean.airFryer() != null).valueAndUnit

                        // The mode name comes from the app dictionary for this air fryer, looked
                        // up by the first stage's cookingMode. A null anywhere along the way (no
                        // air fryer, no dictionary result, no entry) leaves the name empty.
                        val cookModeName = (bean.airFryer()?.let { DictUtils.getCookingModes(UserSessionManager.getAppDictList(), it)?.get(setParams[0].cookingMode) } ?: "")

                        // The debug text is only built, and printed to DebugLogger, when either
                        // debug flag is on; otherwise an empty string is still dispatched at DEBUG
                        // level. File logging is gated separately and rebuilds the same text.
                        val logMessage = if (!DebugFlags.isDebug && !DebugFlags.isLogEnabled) {
                            ""
                        } else {
                            val text = "cvtCookingModeAndTemp cookMode $cookModeName ${setParams[0].cookingMode}"
                            DebugLogger.print("$text (${Thread.currentThread()})")
                            text
                        }
                        LogDispatcher.handler.invoke(LogLevel.DEBUG, logMessage)
                        if (LogConfig.isFileLogEnabled()) {
                            val text = "cvtCookingModeAndTemp cookMode $cookModeName ${setParams[0].cookingMode}"
                            FileLog.write("$text (${Thread.currentThread()})")
                        }

                        // Bind mode name : temp
                        val modeAndTemp = " " + cookModeName + " \u00b7 " + setTempFormatted
                        b.valueText.applyIconFontText(IconSpan('\ue603'), IconFontNormalPart(modeAndTemp))
                    } else {
                        // Bind temp only
                        val temp = " " + CookingLauncher.formatTemperatureOrDefault(
                            setParams[0].setTemperature.toDouble(), bean.airFryer() != null).valueAndUnit
                        b.valueText.applyIconFontText(IconSpan('\ue603'), IconFontNormalPart(temp))
                    }

                    // Probe mode, probe temp and doneness
                    val setProbeTemperature = setParams[0].setProbeTemperature
                    var probeText: String? = null
                    if (setProbeTemperature != null) {
                        val probeTemp = setProbeTemperature.toDouble()

                        // Only the "smart" and "manual" probe modes produce a label. Any other
                        // value, including null, leaves probeText null, so the second row is
                        // hidden even when a probe temperature is set.
                        val tempText = when (setParams[0].setProbeCookingMode) {
                            "smart" -> itemView.context.getString(R.string.history_doneness_smart)
                            "manual" -> itemView.context.getString(R.string.history_doneness_manual)
                            else -> null
                        }

                        if (tempText != null) {
                            // The probe temperature is formatted with false as the second
                            // argument, unlike the oven temperature above, where that argument
                            // depends on airFryer().
                            val setProbeTempFormatted = CookingLauncher.formatTemperatureOrDefault(probeTemp, false).valueAndUnit

                            val setProbeCoolingModeFormatted =
                                if (UserSettings.isFahrenheit) setParams[0].setDonenessF else setParams[0].setDonenessC
                            // This yields "label · temp", or "label · temp · doneness" when a
                            // doneness string exists for the unit chosen by
                            // UserSettings.isFahrenheit.
                            probeText = if (setProbeCoolingModeFormatted == null) {
                                tempText + " \u00b7 " + setProbeTempFormatted
                            } else {
                                tempText + " \u00b7 " + setProbeTempFormatted + " \u00b7 " + setProbeCoolingModeFormatted
                            }
                        }
                    }
                    // probeText is still null here when there is no probe temperature or the probe
                    // mode is unrecognized.
                    if (probeText == null) {
                        b.timeText.hide()
                    } else {
                        b.timeText.applyIconFontText(IconSpan('\ue605'), IconFontNormalPart(" $probeText"))
                    }
                } else {
                    // A probe session without any stages shows neither row.
                    b.valueText.hide()
                    b.timeText.hide()
                }
            } else if (isRecipe) {
                // not linked with probe and recipes were cooked via air frying
                if (setParams != null && setParams.isNotEmpty()) {
                    b.valueText.show()

                    val setParamsFormatted: Array<String?>

                    val temp = CookingLauncher.formatTemperatureOrDefault(
                        setParams[0].setTemperature.toDouble(), bean.airFryer() != null).valueAndUnit
                    // The time is formatted from setTime truncated to Int, and the three boolean
                    // flags go to formatDuration unchanged.
                    val setParamsTime = formatDuration(setParams[0].setTime.toInt(), false, true, true)

                    val cookModeName = (bean.airFryer()?.let { DictUtils.getCookingModes(UserSessionManager.getAppDictList(), it)?.get(setParams[0].cookingMode) } ?: "")

                    val logMessage = if (!DebugFlags.isDebug && !DebugFlags.isLogEnabled) {
                        ""
                    } else {
                        val text = "cookMode $cookModeName ${setParams[0].cookingMode}"
                        DebugLogger.print("$text (${Thread.currentThread()})")
                        text
                    }
                    LogDispatcher.handler.invoke(LogLevel.DEBUG, logMessage)
                    if (LogConfig.isFileLogEnabled()) {
                        val text = "cookMode $cookModeName ${setParams[0].cookingMode}"
                        FileLog.write("$text (${Thread.currentThread()})")
                    }

                    // One stage gives a single unnumbered line "mode · temp · time". Two or more
                    // stages give numbered lines "1. ..." and "2. ..." from the first two stages
                    // only, and any later stage is not displayed.
                    if (setParams.size <= 1) {
                        setParamsFormatted =
                            arrayOfNulls(1)

                        val modeAndTempAndTime: String = cookModeName + " \u00b7 " + temp + " \u00b7 " + setParamsTime

                        // add param
                        setParamsFormatted[0] = modeAndTempAndTime
                    } else {
                        // The second stage is formatted exactly like the first, with its own
                        // dictionary lookup and its own debug log entry.
                        val temp2 = CookingLauncher.formatTemperatureOrDefault(
                            setParams[1].setTemperature.toDouble(), bean.airFryer() != null).valueAndUnit
                        val setParamsTime2 = formatDuration(setParams[1].setTime.toInt(), false, true, true)

                        val cookModeName2 = (bean.airFryer()?.let { DictUtils.getCookingModes(UserSessionManager.getAppDictList(), it)?.get(setParams[1].cookingMode) } ?: "")

                        val logMessage2 = if (!DebugFlags.isDebug && !DebugFlags.isLogEnabled) {
                            ""
                        } else {
                            val text = "cookingMode2 $cookModeName2 ${setParams[1].cookingMode}"
                            DebugLogger.print("$text (${Thread.currentThread()})")
                            text
                        }
                        LogDispatcher.handler.invoke(LogLevel.DEBUG, logMessage2)
                        if (LogConfig.isFileLogEnabled()) {
                            val text = "cookingMode2 $cookModeName2 ${setParams[1].cookingMode}"
                            FileLog.write("$text (${Thread.currentThread()})")
                        }

                        // length will be 2
                        setParamsFormatted = arrayOfNulls(
                            2
                        )

                        val modeAndTempAndTime: String = "1. " + cookModeName + " \u00b7 " + temp + " \u00b7 " + setParamsTime

                        val modeAndTempAndTime2: String = "2. " + cookModeName2 + " \u00b7 " + temp2 + " \u00b7 " + setParamsTime2

                        // add params
                        setParamsFormatted[0] = modeAndTempAndTime
                        setParamsFormatted[1] = modeAndTempAndTime2
                    }

                    // set first line
                    b.valueText.text = setParamsFormatted[0]

                    // The array is only ever of size 1 or 2, so exactly one of these branches
                    // runs.
                    if (setParamsFormatted.size == 1) {
                        // only one, hide second row
                        b.timeText.hide()
                    } else if (setParamsFormatted.size == 2) {
                        // more than one, show second row
                        b.timeText.show()
                        b.timeText.text = setParamsFormatted[1]
                    }
                } else {
                    b.valueText.hide()
                    b.timeText.hide()
                }
            } else {
                // Generic air-fryer sessions (neither probe nor recipe) put the formatSetParams
                // text in the first row and never use the second.
                if (setParams != null && setParams.isNotEmpty()) {
                    b.valueText.show()
                    b.valueText.text = formatSetParams(setParams, bean)
                } else {
                    b.valueText.hide()
                }
                b.timeText.hide()
            }

            // Bind date
            b.titleText.text = formatDate("--", bean.stopTime)
        } else {
            // Non-air fryer layout
            val cookingData = bean.cookingData
            // The non-air-fryer layout never reads probe linkage: the tag lookup always uses key
            // 0, and the second row depends on the recipe type and on the sous-vide or
            // wireless-thermometer checks.
            val isRecipe = cookingData?.isRecipeDataType() == true
            val isGuide = cookingData?.isGuideDataType() == true

            // Bind note text
            bindNote(bean)

            updateImage(cookingData, isGuide, isRecipe)

            // Bind tag name
            val apiDeviceModel = DeviceModelCache.findByModel(bean.deviceModel)
            val tagName = apiDeviceModel?.goodTagName(0)
            b.tagNameText.setText(tagName)

            // Update card background based on Android version
            updateCardShape()

            // Bind set temp and time (non-air fryer)
            val setParams = bean.cookParam?.setParams

            // Bind temp
            if (setParams != null && setParams.isNotEmpty()) {
                b.valueText.show()

                // With two stages this is already "1. temp · time  2. temp2 · time2", and the
                // peak-temperature suffix is appended after the whole string.
                var temp = formatSetParams(setParams, bean)

                val peakTemperature = setParams[0].peakTemperature
                if (peakTemperature != null) {
                    // extra_text is used as a format string whose only argument is the formatted
                    // peak temperature. Only the first stage's peakTemperature is checked.
                    val extraFormat = itemView.context.getString(R.string.extra_text)
                    val peakTempFormatted = CookingLauncher.formatTemperatureOrDefault(peakTemperature.toDouble(), false).valueAndUnit
                    temp += String.format(extraFormat, peakTempFormatted)
                }

                b.valueText.text = temp
            } else {
                b.valueText.hide()
            }

            // Bind second row (doneness, freshness, thickness...)
            when {
                // The second row exists only for recipe sessions with at least one stage, and only
                // the first stage is read.
                isRecipe && setParams != null && setParams.isNotEmpty() -> {
                    val param = setParams[0]
                    val doneNess =
                        if (UserSettings.isFahrenheit) param.setDonenessF else param.setDonenessC

                    if (bean.isSousVide()) {
                        // for sousVide
                        var thickness: LengthBean? = null

                        // A null or blank thickness skips both unit branches and leaves thickness
                        // null, so thickness drops out of the second line.
                        if (!param.setThickness.isNullOrEmpty()) {
                            val setThicknessFormatted = param.setThickness ?: "0"

                            if (UserSettings.isInchUnit) {
                                // Split sixteenths of an inch into whole inches and a reduced fraction
                                val fraction = IntArray(3)
                                if (!TextUtils.isEmpty(setThicknessFormatted)) {
                                    try {
                                        // Non-numeric text throws here; the exception is caught
                                        // below and leaves all three slots at 0, which later
                                        // become nulls and an empty thickness.
                                        val sixteenths = Integer.valueOf(setThicknessFormatted)
                                        val remainder = sixteenths % 16
                                        // Example: "32" gives remainder 0, so the whole part is 2
                                        // with no fraction, and the row shows 2 followed by the
                                        // inch unit.
                                        if (remainder == 0) {
                                            fraction[0] = sixteenths / 16
                                            fraction[1] = 0
                                            fraction[2] = 0
                                        } else {
                                            fraction[0] = sixteenths / 16
                                            // greatest common divisor of remainder and 16
                                            var divisor: Int
                                            if (remainder == 16) {
                                                divisor = if (remainder != 0) remainder else 1
                                            } else {
                                                // This is Euclid's algorithm on the remainder and
                                                // 16. Example: remainder 12 starts with divisor 12
                                                // and rest 16 % 12 = 4; the loop then sets divisor 4
                                                // and rest 12 % 4 = 0, so 12/16 reduces to 3/4.
                                                divisor = Math.min(remainder, 16)
                                                if (divisor != 0) {
                                                    var rest = Math.max(remainder, 16) % divisor
                                                    while (rest != 0) {
                                                        val next = divisor % rest
                                                        divisor = rest
                                                        rest = next
                                                    }
                                                } else {
                                                    divisor = 1
                                                }
                                            }
                                            // Example: "20" gives whole 1, remainder 4 and divisor
                                            // 4, which is 1 and 1/4. "8" gives whole 0, remainder
                                            // 8 and divisor 8, which is 1/2.
                                            fraction[1] = remainder / divisor
                                            fraction[2] = 16 / divisor
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // Zeros become null so that LengthBean carries only the parts that
                                // exist; a value below 16 yields a null whole with a fraction.
                                val whole = if (fraction[0] == 0) null else fraction[0].toString()
                                val numerator = if (fraction[1] == 0) null else fraction[1].toString()
                                val denominator = if (fraction[2] == 0) null else fraction[2].toString()
                                val inchUnit = AppGlobals.getFormattedString(R.string.app_thickness_unit_inch)
                                thickness = LengthBean(whole, numerator, denominator, inchUnit, false)
                            } else {
                                val list = UserSessionManager.getAppDictList()
                                val cmValue = if (list != null) DictUtils.getInchToCmValue(setThicknessFormatted, list) else null
                                val cmUnit = AppGlobals.getFormattedString(R.string.app_thickness_unit_cm)
                                Pair(cmValue, cmUnit)
                                val list2 = UserSessionManager.getAppDictList()
                                // The metric value is whatever DictUtils.getInchToCmValue returns
                                // for the stored string; with no dictionary list it is null, and
                                // the metric thickness is dropped further down.
                                val cmValue2 = if (list2 != null) DictUtils.getInchToCmValue(setThicknessFormatted, list2) else null
                                val cmUnit2 = AppGlobals.getFormattedString(R.string.app_thickness_unit_cm)
                                // isMetric true marks a single value with no fraction parts, which
                                // the formatting below relies on.
                                thickness = LengthBean(cmValue2, null, null, cmUnit2, true)
                            }
                        }

                        var thicknessFormatted = ""
                        if (thickness != null) {
                            val unit = thickness.unit
                            val whole = thickness.whole
                            // Imperial lengths with a fraction go through
                            // ApiRecipeDetailsBean.cvtValue. With only a whole part, the bare
                            // integer is shown, and with neither part the thickness stays empty.
                            if (!thickness.isMetric) {
                                var wholeValue: Int? = null
                                if (!whole.isNullOrEmpty()) {
                                    wholeValue = whole.toIntOrNull()
                                }
                                val numerator = thickness.numerator
                                val denominator = thickness.denominator
                                thicknessFormatted =
                                    if (!numerator.isNullOrEmpty() && !denominator.isNullOrEmpty()) {
                                        // toIntOrNull turns malformed parts into nulls inside the
                                        // Triple, and a null result from cvtValue counts as no
                                        // thickness.
                                        ApiRecipeDetailsBean.cvtValue(
                                            Triple(wholeValue, numerator.toIntOrNull(), denominator.toIntOrNull())
                                        ) ?: ""
                                    } else if (wholeValue != null) {
                                        "" + wholeValue
                                    } else {
                                        ""
                                    }
                                if (thicknessFormatted.isNotEmpty()) {
                                    thicknessFormatted = thicknessFormatted + " " + unit
                                }
                            } else if (!whole.isNullOrEmpty() && whole != "0") {
                                // A metric value of "0" is suppressed, so a zero result never
                                // shows as a length.
                                thicknessFormatted = whole + " " + unit
                            }
                        }

                        // Known freshness codes are localized. Any other value passes through as
                        // is and is shown raw if it is not empty.
                        val freshNess = when (param.setFreshness) {
                            "fresh" -> itemView.context.getString(R.string.history_fresh)
                            "frozen" -> itemView.context.getString(R.string.history_frozen)
                            else -> param.setFreshness
                        }

                        // Joins whichever of freshness, thickness and doneness are non-empty with
                        // " · ", in that order. The eight branches cover every empty and non-empty
                        // combination, so the else branch is not reached.
                        val secondLine = when {
                            !freshNess.isNullOrEmpty() &&
                                    thicknessFormatted.isNotEmpty() &&
                                    !doneNess.isNullOrEmpty() -> {
                                // all three exist
                                "$freshNess \u00b7 $thicknessFormatted \u00b7 $doneNess"
                            }

                            freshNess.isNullOrEmpty() &&
                                    thicknessFormatted.isNotEmpty() &&
                                    !doneNess.isNullOrEmpty() -> {
                                // freshness is empty, thickness and doneness exist
                                "$thicknessFormatted \u00b7 $doneNess"
                            }

                            !freshNess.isNullOrEmpty() &&
                                    thicknessFormatted.isEmpty() &&
                                    !doneNess.isNullOrEmpty() -> {
                                // thickness is empty, freshness and doneness exist
                                "$freshNess \u00b7 $doneNess"
                            }

                            !freshNess.isNullOrEmpty() &&
                                    thicknessFormatted.isNotEmpty() &&
                                    doneNess.isNullOrEmpty() -> {
                                // doneness is empty, freshness and thickness exist
                                "$freshNess \u00b7 $thicknessFormatted"
                            }

                            freshNess.isNullOrEmpty() &&
                                    thicknessFormatted.isEmpty() &&
                                    !doneNess.isNullOrEmpty() -> {
                                // freshness and thickness are empty
                                "$doneNess"
                            }

                            freshNess.isNullOrEmpty() &&
                                    thicknessFormatted.isNotEmpty() &&
                                    doneNess.isNullOrEmpty() -> {
                                // freshness and doneness are empty
                                thicknessFormatted
                            }

                            !freshNess.isNullOrEmpty() &&
                                    thicknessFormatted.isEmpty() &&
                                    doneNess.isNullOrEmpty() -> {
                                // thickness and doneness are empty
                                "$freshNess"
                            }

                            freshNess.isNullOrEmpty() &&
                                    thicknessFormatted.isEmpty() &&
                                    doneNess.isNullOrEmpty() -> {
                                // all three are empty
                                ""
                            }

                            else -> {
                                throw IllegalAccessException()
                            }
                        }

                        // bind second line
                        if (secondLine.isEmpty()) {
                            // An empty line hides the row rather than leaving a blank gap.
                            b.timeText.hide()
                        } else {
                            b.timeText.text = secondLine
                            b.timeText.show()
                        }
                    } else if (bean.isWirelessThermometer()) {
                        // bind doneness(text)
                        if (doneNess.isNullOrEmpty()) {
                            // Wireless-thermometer recipes show only the doneness for the current
                            // temperature unit.
                            b.timeText.hide()
                        } else {
                            b.timeText.text = doneNess
                            b.timeText.show()
                        }
                    } else {
                        // Recipes that are neither sous vide nor wireless thermometer have no
                        // second row.
                        b.timeText.hide()
                    }
                }

                else -> b.timeText.hide()
            }

            // Bind date
            b.titleText.text = formatDate("--", bean.stopTime)
        }
    }

    /**
     * Shared by bind and payload updates, it rewrites only subtitleText. Manual sessions get the
     * customize_mode_format string; others get the cooking data name, or an empty string when
     * cookingData is null.
     */
    fun bindNote(item: ApiHistoryBean) {
        val b = binding as HolderMineHistoryBinding
        val tagName = when {
            item.cookingData != null && item.cookingData!!.isManual() ->
                itemView.context.getString(R.string.customize_mode_format)

            else -> item.cookingData?.dataName ?: ""
        }

        if (!item.historyNote.isNullOrEmpty()) {
            // Name followed by the note icon
            val iconColor = String.format("#%08X", ContextCompat.getColor(itemView.context, R.color.colorPrimary))
            b.subtitleText.applyIconFontText(
                IconFontNormalPart(tagName + "  "),
                IconSpan('\ue604', iconColor)
            )
        } else {
            // Without a note, the plain text replaces any icon span left from an earlier binding.
            b.subtitleText.text = tagName
        }
    }

    /**
     * Bind partial data (payload) for the view of this ViewHolder.
     *
     * @param bean The data of the current ViewHolder
     * @param payloads Additional payload data describing what changed
     */
    override fun bindWithPayloads(item: Any, payloads: MutableList<Any?>) {
        val bean = item as ApiHistoryBean
        // Every payload list, empty or not, goes to the base handler first. Only a first payload
        // equal to "noteChange" then refreshes the subtitle; other payloads change nothing here.
        super.bindWithPayloads(bean, payloads)

        // Partially (while keeping most of the control unchanged) update the content of the item
        if (payloads.isNotEmpty() && payloads[0] == "noteChange") {
            bindNote(bean)
        }
    }

    /**
     *  Update card background based on Android version
     */
    fun updateCardShape() {
        val version = Build.VERSION.SDK_INT
        val b = binding as HolderMineHistoryBinding
        // On every bind, API 31 and newer blur the root through RenderEffectBlur with radius 12
        // and clip to the shared RecipeItemHolder outline. Older versions get a static drawable
        // instead of a blur.
        if (version >= Build.VERSION_CODES.S) {
            b.blurView.setupWith(b.root, RenderEffectBlur()).setBlurRadius(12f)
            b.blurView.outlineProvider = RecipeItemHolder.outlineProvider
            b.blurView.clipToOutline = true
        } else {
            // Use fallback background for older devices
            b.blurView.setBackgroundResource(R.drawable.shape_com_like_bg)
        }
    }

    /**
     * Update image based on data type
     * @param cookingData Cooking data
     */
    fun updateImage(
        cookingData: ApiHistoryBean.CookingData?,
        isGuide: Boolean,
        isRecipe: Boolean
    ) {
        val b = binding as HolderMineHistoryBinding
        // Non-guide recipes use the large thumbnail with a placeholder loader. Everything else
        // with cooking data, guides included, uses the small icon.
        if (cookingData == null) {
            // Hide both image views
            b.iconImage.hide()
            b.thumbnailImage.hide()
        } else if (!isGuide && isRecipe) {
            // Hide small image
            b.iconImage.hide()

            // Load cookingDataImgUrl to big image
            b.thumbnailImage.setImageDrawable(null)
            b.thumbnailImage.show()
            // Clearing the drawable just above keeps a recycled row from showing the previous
            // entry's picture while this load runs.
            CommonUtils.loadImageWithPlaceholder(b.thumbnailImage, cookingData.dataImgUrl, null)
        } else {
            // Hide big image
            b.thumbnailImage.hide()

            // Load cookingDataImgUrl to small image
            b.iconImage.setImageDrawable(null)
            b.iconImage.show()
            // Reads the same URL field as the thumbnail, but through the loader without a
            // placeholder argument.
            CommonUtils.loadImage(b.iconImage, cookingData.dataImgUrl, null)
        }
    }

    /**
     * formatSetParams reads no holder state, so it lives in the companion and serves both layouts.
     */
    companion object {
        /**
         * Formats temperature and time of the first one or two set params
         */
        fun formatSetParams(setParams: List<ApiHistoryBean.SetParam>, dataItem: ApiHistoryBean): String {
            // Format basic temperature display
            val temp = CookingLauncher.formatTemperatureOrDefault(
                setParams[0].setTemperature.toDouble(), dataItem.airFryer() != null).valueAndUnit
            // The list must not be empty, because index 0 is read unconditionally; both callers in
            // bind check isNotEmpty first.
            val setParamsTime = formatDuration(setParams[0].setTime.toInt(), false, true, true)

            // Only the first two stages are used. Two stages give "1. temp · time  2. temp2 ·
            // time2", with two spaces before the second number; one stage gives "temp · time".
            return if (setParams.size > 1) {
                // Multiple parameters
                val temp2 = CookingLauncher.formatTemperatureOrDefault(
                    setParams[1].setTemperature.toDouble(), dataItem.airFryer() != null).valueAndUnit
                val setParamsTime2 = formatDuration(setParams[1].setTime.toInt(), false, true, true)

                "1. $temp \u00b7 $setParamsTime  2. $temp2 \u00b7 $setParamsTime2"

            } else {
                // Single parameter format
                "$temp \u00b7 $setParamsTime"
            }
        }
    }
}
