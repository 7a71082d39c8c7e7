/*
 * Builds the temperature details shown for one probe and compares lists of them. overheatDetail
 * reads the Fahrenheit setting and converts the ambient reading plus five area readings through
 * tempAndPercentileToStr. It maps areas to slots t1 to t5 by probe model and sets each slot's
 * overheat flag from either a debug threshold or an error bit. isOverheatWithDebug uses that
 * detail only while isDebugWTOverheat is true. compareProbeDetailList checks two lists entry by
 * entry with myCompareTo.
 */
package com.dorvitec.api.bean.mqtt

import androidx.annotation.Keep
import app.device2.UserSettings
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 温度面板厨具数据详情类、
 * 烹饪细节预警信息
 */
@Keep
data class MqttProbeStatBeanDetail(
    val probeIndex: Int,//厨具序号

    val ambientStr: String,//探针环境温度
    val ambientIsOverheat: Boolean,//探针环境温度是否过热
    val ambient: Double,//探针环境温度double 值

    val t1Str: String,//t1温度
    val t1IsOverheat: Boolean,//t1温度是否过热
    val t1: Double,//t1温度double 值

    val t2Str: String,//t2温度
    val t2IsOverheat: Boolean,//t2温度是否过热
    val t2: Double,//t2温度double 值

    val t3Str: String,//t3温度
    val t3IsOverheat: Boolean,//t3温度是否过热
    val t3: Double,//t3温度double 值

    val t4Str: String,//t4温度
    val t4IsOverheat: Boolean,//t4温度是否过热
    val t4: Double,//t4温度double 值

    val t5Str: String,//t5温度
    val t5IsOverheat: Boolean,//t5温度是否过热
    val t5: Double,//t5温度double 值
) {

    /**
     * Returns a Boolean, not an ordering. Index and overheat flags must match exactly, while each
     * temperature goes through MathUtils.withinOnePercentF instead of ==. The display strings (the
     * *Str fields) are never compared.
     */
    fun myCompareTo(other: MqttProbeStatBeanDetail): Boolean {
        return probeIndex == other.probeIndex
                && MathUtils.withinOnePercentF(ambient, other.ambient)
                && ambientIsOverheat == other.ambientIsOverheat
                && MathUtils.withinOnePercentF(t1, other.t1)
                && t1IsOverheat == other.t1IsOverheat
                && MathUtils.withinOnePercentF(t2, other.t2)
                && t2IsOverheat == other.t2IsOverheat
                && MathUtils.withinOnePercentF(t3, other.t3)
                && t3IsOverheat == other.t3IsOverheat
                && MathUtils.withinOnePercentF(t4, other.t4)
                && t4IsOverheat == other.t4IsOverheat
                && MathUtils.withinOnePercentF(t5, other.t5)
                && t5IsOverheat == other.t5IsOverheat

    }

}

/**
 * 比较厨具数据详情列表
 */
fun compareProbeDetailList(a: List<MqttProbeStatBeanDetail>?, b: List<MqttProbeStatBeanDetail>?): Boolean {
    // Two null lists count as equal; if only one is null they are unequal.
    if (a == null && b == null) {
        return true
    }
    if (a == null || b == null) {
        return false
    }
    val size = a.size
    // The size check runs before indexing, so the loop below never reads past the end of b.
    if (size != b.size) {
        return false
    }
    repeat(size) {
        // Entries are compared by position, so the same entries in a different order are unequal.
        // Because repeat is inline, this return exits the whole function.
        if (!a[it].myCompareTo(b[it])) {
            return false
        }
    }

    return true
}

/**
 * 判断一个探针过热，包含debug模式
 */
fun MqttProbeStatBean.isOverheatWithDebug(): Boolean {
    // In debug mode, any of the six detail flags counts as overheat. If none is set, the check
    // still falls through to the pushed cookingState.
    if (isDebugWTOverheat) {
        val detail = overheatDetail()
        if (detail.ambientIsOverheat
            || detail.t1IsOverheat
            || detail.t2IsOverheat
            || detail.t3IsOverheat
            || detail.t4IsOverheat
            || detail.t5IsOverheat
        )
            return true

    }
    return cookingState == "overheat"
}

/**
 * 获取rv上显示的探针过热详情，实际探针过热根据  cookingState==推送的 过热状态
 * @see MqttProbeStatBean.cookingState
 */
fun MqttProbeStatBean.overheatDetail(): MqttProbeStatBeanDetail {
    // The setting is read on every call, so the strings follow the current unit choice.
    val isF = UserSettings.instance.isFahrenheit//是否以华氏显示
    // Ambient uses percentile index 1 and one decimal place. For example, 123.96 is shown as
    // "124.0" in Fahrenheit.
    var (ambientTemp, ambientTempDouble) = tempAndPercentileToStr(
        curAmbientTemperature,
        temperaturePercentile?.getOrNull(1) ?: 0,
        isF,
        1
    )
    // In debug mode the value is scaled by 10 and compared with the stored limit for tx 6 (default
    // 850), so 86.0 gives 860 > 850, which is true. Otherwise bit 0x10 of errorCode decides, and a
    // null errorCode means not overheated.
    val ambientIsOverheat = if (isDebugWTOverheat) ambientTempDouble * 10 > getDebugProbeTxLimitTemp(6) else {
        (errorCode?.and(0x10) ?: 0) > 0
    }


    // These defaults are always replaced, because every branch of the when assigns all five slots.
    var t1 = ""

    var t2 = ""
    var t3 = ""
    var t4 = ""
    var t5 = ""

    var t1d = 0.0
    var t2d = 0.0
    var t3d = 0.0
    var t4d = 0.0
    var t5d = 0.0

    var t1IsOverheat = false
    var t2IsOverheat = false
    var t3IsOverheat = false
    var t4IsOverheat = false
    var t5IsOverheat = false

    // The branches differ only in which area feeds each slot. The percentile index is always the
    // area index + 2, and ntcError receives 1, 2, 3, 4 or 6 for areas 0 to 4. The debug limit
    // index follows the slot number (1 to 5), not the area.
    when {
        // The WT3P order is areas 0, 1, 4, 2, 3, so area 4 appears as t3.
        isWT3P() -> {
            val temp = tempAndPercentileToStr(areaTemperature?.getOrNull(0), temperaturePercentile?.getOrNull(2), isF)
            t1 = temp.first
            t1d = temp.second
            t1IsOverheat = if (isDebugWTOverheat) t1d * 10 > getDebugProbeTxLimitTemp(1) else ntcError(1)

            val temp2 = tempAndPercentileToStr(areaTemperature?.getOrNull(1), temperaturePercentile?.getOrNull(3), isF)
            t2 = temp2.first
            t2d = temp2.second
            t2IsOverheat = if (isDebugWTOverheat) t2d * 10 > getDebugProbeTxLimitTemp(2) else ntcError(2)

            val temp3 = tempAndPercentileToStr(areaTemperature?.getOrNull(4), temperaturePercentile?.getOrNull(6), isF)
            t3 = temp3.first
            t3d = temp3.second
            t3IsOverheat = if (isDebugWTOverheat) t3d * 10 > getDebugProbeTxLimitTemp(3) else ntcError(6)

            val temp4 = tempAndPercentileToStr(areaTemperature?.getOrNull(2), temperaturePercentile?.getOrNull(4), isF)
            t4 = temp4.first
            t4d = temp4.second
            t4IsOverheat = if (isDebugWTOverheat) t4d * 10 > getDebugProbeTxLimitTemp(4) else ntcError(3)

            val temp5 = tempAndPercentileToStr(areaTemperature?.getOrNull(3), temperaturePercentile?.getOrNull(5), isF)
            t5 = temp5.first
            t5d = temp5.second
            t5IsOverheat = if (isDebugWTOverheat) t5d * 10 > getDebugProbeTxLimitTemp(5) else ntcError(4)

        }
        // The WTG order is areas 0, 4, 3, 2, 1.
        isWTG() -> {

            val temp = tempAndPercentileToStr(areaTemperature?.getOrNull(0), temperaturePercentile?.getOrNull(2), isF)
            t1 = temp.first
            t1d = temp.second
            t1IsOverheat = if (isDebugWTOverheat) t1d * 10 > getDebugProbeTxLimitTemp(1) else ntcError(1)

            val temp2 = tempAndPercentileToStr(areaTemperature?.getOrNull(4), temperaturePercentile?.getOrNull(6), isF)
            t2 = temp2.first
            t2d = temp2.second
            t2IsOverheat = if (isDebugWTOverheat) t2d * 10 > getDebugProbeTxLimitTemp(2) else ntcError(6)

            val temp3 = tempAndPercentileToStr(areaTemperature?.getOrNull(3), temperaturePercentile?.getOrNull(5), isF)
            t3 = temp3.first
            t3d = temp3.second
            t3IsOverheat = if (isDebugWTOverheat) t3d * 10 > getDebugProbeTxLimitTemp(3) else ntcError(4)

            val temp4 = tempAndPercentileToStr(areaTemperature?.getOrNull(2), temperaturePercentile?.getOrNull(4), isF)
            t4 = temp4.first
            t4d = temp4.second
            t4IsOverheat = if (isDebugWTOverheat) t4d * 10 > getDebugProbeTxLimitTemp(4) else ntcError(3)

            val temp5 = tempAndPercentileToStr(areaTemperature?.getOrNull(1), temperaturePercentile?.getOrNull(3), isF)
            t5 = temp5.first
            t5d = temp5.second
            t5IsOverheat = if (isDebugWTOverheat) t5d * 10 > getDebugProbeTxLimitTemp(5) else ntcError(2)

        }
        else -> {

            // Default models map areas 0 to 4 straight onto t1 to t5.
            val temp = tempAndPercentileToStr(areaTemperature?.getOrNull(0), temperaturePercentile?.getOrNull(2), isF)
            t1 = temp.first
            t1d = temp.second
            t1IsOverheat = if (isDebugWTOverheat) t1d * 10 > getDebugProbeTxLimitTemp(1) else ntcError(1)

            val temp2 = tempAndPercentileToStr(areaTemperature?.getOrNull(1), temperaturePercentile?.getOrNull(3), isF)
            t2 = temp2.first
            t2d = temp2.second
            t2IsOverheat = if (isDebugWTOverheat) t2d * 10 > getDebugProbeTxLimitTemp(2) else ntcError(2)

            val temp3 = tempAndPercentileToStr(areaTemperature?.getOrNull(2), temperaturePercentile?.getOrNull(4), isF)
            t3 = temp3.first
            t3d = temp3.second
            t3IsOverheat = if (isDebugWTOverheat) t3d * 10 > getDebugProbeTxLimitTemp(3) else ntcError(3)

            val temp4 = tempAndPercentileToStr(areaTemperature?.getOrNull(3), temperaturePercentile?.getOrNull(5), isF)
            t4 = temp4.first
            t4d = temp4.second
            t4IsOverheat = if (isDebugWTOverheat) t4d * 10 > getDebugProbeTxLimitTemp(4) else ntcError(4)

            val temp5 = tempAndPercentileToStr(areaTemperature?.getOrNull(4), temperaturePercentile?.getOrNull(6), isF)
            t5 = temp5.first
            t5d = temp5.second
            t5IsOverheat = if (isDebugWTOverheat) t5d * 10 > getDebugProbeTxLimitTemp(5) else ntcError(6)

        }
    }


    return MqttProbeStatBeanDetail(
        probeIndex = probeIndex(),
        ambientStr = ambientTemp,
        ambientIsOverheat = ambientIsOverheat,
        ambient = ambientTempDouble,

        t1Str = t1,
        t1IsOverheat = t1IsOverheat,
        t1 = t1d,

        t2Str = t2,
        t2IsOverheat = t2IsOverheat,
        t2 = t2d,

        t3Str = t3,
        t3IsOverheat = t3IsOverheat,
        t3 = t3d,

        t4Str = t4,
        t4IsOverheat = t4IsOverheat,
        t4 = t4d,

        t5Str = t5,
        t5IsOverheat = t5IsOverheat,
        t5 = t5d,
    )
}

/**
 * 温度单位转换
 */
fun tempAndPercentileToStr(temp: Int?, percentile: Int?, isTempF: Boolean, decimalNum: Int = 2): Pair<String, Double> {
    // A missing reading gives "--" and -1.0. In debug mode, -1.0 × 10 = -10 stays below the
    // default limit of 850.
    return if (temp == null) {
        "--" to -1.0
    } else {
        // The raw value is tenths plus a hundredths percentile. For example, temp 1234 with
        // percentile 56 gives 123.4 + 0.56 = 123.96. The returned Double is always this
        // unconverted value.
        val double = temp.toDouble() / 10 + (percentile ?: 0) / 100F
        (if (isTempF) {
            // The raw value is already in Fahrenheit, so it is only rounded. For example, 123.96
            // becomes "123.96".
            BigDecimal(double).setScale(decimalNum, RoundingMode.HALF_UP)
        } else {
            // Fahrenheit is converted to Celsius: (123.96 - 32) / 1.8 = 51.088…, which rounds to
            // "51.09". BigDecimal(double) takes the exact binary value before HALF_UP rounding.
            BigDecimal((double - 32) / 1.8).setScale(decimalNum, RoundingMode.HALF_UP)
        }).toString() to double
    }
}
