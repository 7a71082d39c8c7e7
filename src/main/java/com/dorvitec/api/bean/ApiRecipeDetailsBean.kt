/*
 * Holds the detail data of one recipe as a serializable bean with a view type, plus nested types
 * for steps, cooking parameters, times and ingredients. Ingredient quantities pass from
 * IngredientQualitiesDTO.qualityValuesToUsage through its private parser into the companion
 * cvtValue, which builds either a fraction glyph or HTML fraction markup. The result is then
 * turned into a Spanned for display. Several checks compare codes against the shared
 * OPTION_CODE_TEMPERATURE constant, some exactly and one as a substring.
 */
package com.dorvitec.api.bean

import app.config.AppGlobals
import app.config.DebugFlags
import com.dorvitec.dorvitec.R
import app.core2.HtmlUtils
import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import java.io.Serializable
import java.util.Locale

class ApiRecipeDetailsBean : ViewTypeBean(VIEW_TYPE_API_RECIPE_DETAILS_BEAN), Serializable {

    companion object {
        /**
         * View type passed to ViewTypeBean for the recipe details item; StepVo uses the next
         * value, 1101, so the two item kinds can be told apart.
         */
        const val VIEW_TYPE_API_RECIPE_DETAILS_BEAN = 1100

        const val VIEW_TYPE_STEP_VO_BEAN = 1101

        /**
         * Matched exactly in StepVo.isProbeParamTemp and CookerOptionVo.isOptionCodeTemp, but only
         * as a substring in CookingParamVo.isCookerOptionCodeContainsTemp.
         */
        const val OPTION_CODE_TEMPERATURE = "temperature"

        const val OPTION_CODE_FRESHNESS = "freshness"

        const val OPTION_CODE_THICKNESS = "thickness"

        const val OPTION_CODE_FROZEN = "frozen"

        /**
         * Formats (whole, numerator, denominator) as a unicode vulgar fraction when one exists,
         * otherwise as an HTML fraction with superscript and subscript.
         */
        @JvmStatic
        fun cvtValue(valNum_u: Triple<Int?, Int?, Int?>): String? {
            // The numerator and denominator must be non-null, or the !! throws
            // NullPointerException here; only the whole part may be null.
            val valNum = valNum_u.second!!
            val valDenom = valNum_u.third!!
            val isBoth = valNum_u.first != null
            // The pair is matched as given and is not reduced, so (2, 4) finds no glyph and falls
            // back to HTML markup, while (1, 2) gives "½".
            var decimalOptByNumDenom = when (valNum) {
                1 -> {
                    when (valDenom) {
                        2 -> "½"
                        3 -> "⅓"
                        4 -> "¼"
                        8 -> "⅛"
                        5 -> "⅕"
                        6 -> "⅙"
                        else -> null
                    }
                }

                2 -> {
                    when (valDenom) {
                        3 -> "⅔"
                        5 -> "⅖"
                        else -> null
                    }
                }

                3 -> {
                    when (valDenom) {
                        4 -> "¾"
                        8 -> "⅜"
                        5 -> "⅗"
                        else -> null
                    }
                }

                4 -> {
                    when (valDenom) {
                        5 -> "⅘"
                        else -> null
                    }
                }

                5 -> {
                    when (valDenom) {
                        8 -> "⅝"
                        6 -> "⅚"
                        else -> null
                    }
                }

                7 -> {
                    when (valDenom) {
                        8 -> "⅞"
                        else -> null
                    }
                }

                else -> {
                    null
                }
            }
            return if (!isBoth) {
                // With no whole part, (null, 2, 7) has no glyph and becomes
                // "<sup>2</sup>&frasl;<sub>7</sub>". The caller must render this as HTML.
                decimalOptByNumDenom ?: String.format("<sup>%d</sup>&frasl;<sub>%d</sub>", valNum_u.second, valNum_u.third)
            } else {
                // The whole part is joined to the glyph with no space. For example, (1, 1, 2)
                // gives "1½". Without a glyph, (2, 5, 7) gives "2<sup>5</sup>&frasl;<sub>7</sub>".
                decimalOptByNumDenom?.let { valNum_u.first.toString() + decimalOptByNumDenom }
                    ?: String.format("%d<sup>%d</sup>&frasl;<sub>%d</sub>", valNum_u.first, valNum_u.second, valNum_u.third)
            }
        }

    }

    @JvmField
    var recipeName: String? = null
    @JvmField
    var coverImgUrl: String? = null
    @JvmField
    var previewVideoUrl: String? = null
    @JvmField
    var recipeDifficulty: String? = null
    @JvmField
    var recipeIntroduce: String? = null
    /**
     * Temperature bounds are kept as the strings received; nothing in this class parses or
     * compares them.
     */
    @JvmField
    var cookTemperatureMin: String? = null
    @JvmField
    var cookTemperatureMax: String? = null
    @JvmField
    var favorite: Boolean = false

    /**
     * Only the first entry of this list is read, by firstDeviceModel and firstAirFryer.
     */
    @JvmField
    var deviceModels: List<String>? = null

    /**
     * Gives null both when the list is null and when it is empty.
     */
    fun firstDeviceModel(): String? = deviceModels?.let { if (it.isNotEmpty()) it[0] else null }

    /**
     * Lowercases the first model with the default locale, then checks it: a name starting with
     * "af" maps to AF04 if it contains "04" anywhere and to AF03 otherwise. For example, "AF-043"
     * gives AF04, "af10" gives AF03 and "XAF04" gives null.
     */
    fun firstAirFryer(): AFModel? = deviceModels?.let { if (it.isNotEmpty()){
        val devModelStr = it[0].lowercase(Locale.getDefault())
        if (devModelStr.startsWith("af"))
            if (devModelStr.contains("04")) AFModel.AF04 else AFModel.AF03
        else null
    } else null }

    @JvmField
    var peopleServings: List<Int>? = null

    @JvmField
    var recipeTimes: List<RecipeTimeVo>? = null

    @JvmField
    var cookerUses: List<CookerUsesDTO>? = null

    @JvmField
    var steps: List<StepVo>? = null

    @JvmField
    var probeLinked: Boolean = false
    /**
     * Holds one entry per serving count, and each entry carries its own peopleServings value.
     */
    @JvmField
    var ingredientQualities: List<IngredientQualityListVo>? = null

    /**
     * Gives the first serving count, or null when the list is null or empty.
     */
    fun getFirstPeopleServing(): Int? {
        return peopleServings?.run { if (isNotEmpty()) this[0] else null }
    }

    /**
     * One recipe step, shown as its own item with view type 1101; its boolean properties are read
     * from its string codes.
     */
    class StepVo : ViewTypeBean(VIEW_TYPE_STEP_VO_BEAN), Serializable {

        companion object {
            const val MEDIA_TYPE_IMAGE = "image"
            const val MEDIA_TYPE_VIDEO = "video"

            const val STEP_TYPE_IMPORTANT = "normal-with-params"
        }

        @JvmField
        var stepId: Long = 0
        @JvmField
        var mediaType: String? = null
        @JvmField
        var mediaUrl: String? = null
        @JvmField
        var probeParameterType: String? = null
        @JvmField
        var probeTemperature: String? = null
        @JvmField
        var cookingTemperature: String? = null
        @JvmField
        var cookingTimeSec: Int = 0
        @JvmField
        var cookingMode: String? = null
        @JvmField
        var stepContent: String? = null
        @JvmField
        var stepName: String? = null

        @JvmField
        var stepType: String? = null

        /**
         * True only for the exact string STEP_TYPE_IMPORTANT, so a null stepType gives false.
         */
        val isImportantStep: Boolean get() = STEP_TYPE_IMPORTANT == stepType

        val isMediaImage: Boolean get() = MEDIA_TYPE_IMAGE == mediaType

        val isMediaVideo: Boolean get() = MEDIA_TYPE_VIDEO == mediaType

        val isProbeParamTemp: Boolean get() = OPTION_CODE_TEMPERATURE == probeParameterType

        /**
         * Transient, so Java serialization leaves it out and a deserialized step has 0 here.
         */
        @Transient
        @JvmField
        var stepIdIndex4Ui: Int = 0

        @JvmField
        var cookerUses: List<CookerUseVo>? = null

        @JvmField
        var cookingParams: List<CookingParams>? = null

        @JvmField
        var ingredientQualities: List<IngredientQualityListVo>? = null

        @JvmField
        var probeLinked: Boolean = false
    }

    class CookingParams : Serializable {

        @JvmField
        var peopleServings: Int = 0

        @JvmField
        var cookingParam: CookingParamVo? = null
    }

    class CookingParamVo : Serializable {

        @JvmField
        var cookerOptionCode: String? = null

        @JvmField
        var cookerOptions: List<CookerOptionVo>? = null

        fun isCookerOptionCodeContainsTemp(): Boolean {
            // This is a substring test, so any code that contains "temperature" counts, while a
            // null code gives false.
            return null != cookerOptionCode && cookerOptionCode!!.contains(OPTION_CODE_TEMPERATURE)
        }

    }

    class CookerOptionVo : Serializable {

        @JvmField
        var optionCode: String? = null

        @JvmField
        var params: List<OptionParamVo>? = null

        /**
         * Exact comparison, unlike the substring test in CookingParamVo.
         */
        fun isOptionCodeTemp(): Boolean {
            return OPTION_CODE_TEMPERATURE == optionCode
        }

    }

    class OptionParamVo : Serializable {
        @JvmField
        var paramValue: String? = null
        @JvmField
        var paramValueMin: String? = null
        @JvmField
        var paramValueMax: String? = null
        @JvmField
        var paramName: String? = null
        @JvmField
        var paramImgUrl: String? = null
        @JvmField
        var ourFavorite: Boolean = false
    }

    class CookerUseVo : Serializable {

        @JvmField
        var cookerName: String? = null
    }

    class RecipeTimeVo : Serializable {
        @JvmField
        var peopleServings: Int = 0
        @JvmField
        var recipeTime: RecipeTime? = null
    }

    /**
     * Preparation time in seconds plus an optional cook time range whose bounds may each be null.
     */
    class RecipeTime : Serializable {
        @JvmField
        var prepareSec: Int = 0
        @JvmField
        var cookSecMin: Int? = null
        @JvmField
        var cookSecMax: Int? = null
    }

    class CookerUsesDTO : Serializable {
        @JvmField
        var cookerName: String? = null
    }

    class IngredientQualityListVo : Serializable {

        @JvmField
        var peopleServings: Int = 0
        @JvmField
        var ingredientQualities: List<IngredientQualitiesDTO>? = null
    }

    class IngredientQualitiesDTO : Serializable {

        fun ingredientNameAndNote(): String? {
            // The note is added in parentheses only when it is non-empty, as in "Flour (sifted)".
            // Otherwise ingredientName is returned as it is, even if it is null.
            return if (qualityNote?.length ?: 0 > 0) "$ingredientName ($qualityNote)" else ingredientName
        }

        @JvmField
        var groupName: String? = null
        @JvmField
        var ingredientName: String? = null
        @JvmField
        var qualityNote: String? = null
        @JvmField
        var qualityFixed: Boolean? = null
        @JvmField
        var qualityValues: List<QualityValuesDTO>? = null
        @JvmField
        var videoUrl: String? = null

        /**
         * Turns a value such as "1 1/2" or "3/4" into a displayable fraction; values without "/" are returned unchanged.
         */
        @SuppressLint("DefaultLocale")
        private fun cvtValue(value: String?): String? {
            var newVal = value
            // Only values that contain "/" are parsed; any other value, including null, is
            // returned unchanged.
            if (newVal?.contains("/") == true) {
                newVal = if (value.isNullOrBlank()) {
                    ApiRecipeDetailsBean.cvtValue(Triple(null, null, null))
                } else {
                    if (TextUtils.isDigitsOnly(value)) {
                        ApiRecipeDetailsBean.cvtValue(Triple(value.toInt(), null, null))
                    } else {
                        var whole: Int? = null
                        var av = value
                        // A space separates the whole part from the fraction, and only the first
                        // and last pieces are used, so "1 1/2" gives whole 1 and fraction text
                        // "1/2".
                        if (value.contains(" ")) {
                            val splitBlank = value.split(" ")
                            whole = runCatching {
                                splitBlank.first().toInt()
                            }.onFailure {
                                if (DebugFlags.isDebug || DebugFlags.isLogEnabled)
                                    it.printStackTrace()
                            }.getOrNull()
                            av = splitBlank.last()
                        }
                        var numerator: Int? = null
                        var denominator: Int? = null
                        if (av.contains("/")) {
                            // Only the first and last pieces are read, so "3/4" gives 3 and 4.
                            val split = av.split("/")
                            numerator = runCatching {
                                split.first().toInt()
                            }.onFailure {
                                if (DebugFlags.isDebug || DebugFlags.isLogEnabled)
                                    it.printStackTrace()
                            }.getOrNull()
                            denominator = runCatching {
                                split.last().toInt()
                            }.onFailure {
                                if (DebugFlags.isDebug || DebugFlags.isLogEnabled)
                                    it.printStackTrace()
                            }.getOrNull()
                        }
                        // A whole part that fails to parse is passed on as null; if the numerator
                        // or denominator does, the value is shown as it is. Debug builds print
                        // the stack trace.
                        if (numerator == null || denominator == null) value else
                        ApiRecipeDetailsBean.cvtValue(Triple(whole, numerator, denominator))
                    }
                }
            }
            return newVal
        }

        /**
         * JvmOverloads gives Java callers a one-argument form in which ignoreFloat is true.
         */
        @JvmOverloads
        fun qualityValuesToUsage(isTVX0: Boolean, ignoreFloat: Boolean = true): Spanned {
            var usage: String? = null
            // When ignoreFloat is true, an absent qualityFixed counts as fixed. A non-fixed
            // quantity shows the approximate-amount string instead of any values.
            if (ignoreFloat && qualityFixed == false) {
                // The approximate-amount text comes from the app's string resources and is
                // returned as a plain span, with no HTML parsing.
                usage = (AppGlobals.getApplication() ?: AppGlobals.getApplication()).getString(R.string.appr_amount)
                return SpannableString(usage)
            }
            qualityValues?.run {
                // With two or more values, only the first two are looked at. The first is used
                // when isTVX0 is set or the second value is null or empty; otherwise the second is
                // used. For example, "1/2" cup and "120" g with isTVX0 false give "120 g".
                when(size) {
                    0 -> return SpannableString("")
                    // A single value is used whatever isTVX0 is, and it is joined to its unit with
                    // one space.
                    1 -> first().run { return HtmlUtils.htmlToSpanned("${cvtValue(value)} $unit") }
                    else -> {
                        val first = this[0]
                        val second = this[1]
                        usage = if (isTVX0 || second.value.isNullOrEmpty()) cvtValue(first.value) + " ${first.unit}"
                        else cvtValue(second.value) + " ${second.unit}"
                    }
                }
            } ?: return SpannableString("")
            // The chosen text may hold the HTML fraction markup made by cvtValue, so it is parsed
            // into a Spanned here.
            return HtmlUtils.htmlToSpanned(usage)
        }
    }

    /**
     * One quantity and its unit; the value may be a fraction string such as "1 1/2".
     */
    class QualityValuesDTO : Serializable {
        @JvmField
        var value: String? = null
        @JvmField
        var unit: String? = null
    }

}
