/*
 * Holds one probe's reported state: an error bitmask, remaining seconds, current and ambient
 * temperatures, per-area temperatures, color, battery, serial, cooking state and percentiles.
 * Helper methods sort this raw data into answers: which probe slot the color maps to, which NTC
 * error bits are set, which model family the serial prefix names, and which group the cooking
 * state string falls in. Overheat checking is handed to MqttProbeStatBeanDetailKt. The nested
 * MqttProbeStatBeans groups a list of these under one deviceId.
 */
package com.dorvitec.api.bean.mqtt;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class MqttProbeStatBean {

    /**
     * Numbering is not in NTC order: NTC5 is 1, NTC1 to NTC4 are 2 to 5, NTC6 is 6.
     */
    public static final int temperaturePercentileNTC5 = 1;
    public static final int temperaturePercentileNTC1 = 2;
    public static final int temperaturePercentileNTC2 = 3;
    public static final int temperaturePercentileNTC3 = 4;
    public static final int temperaturePercentileNTC4 = 5;
    public static final int temperaturePercentileNTC6 = 6;

    /**
     * ntc1 区域
     */
    public static final int areaTemperatureNTC1 = 0;
    /**
     * ntc2 区域
     */
    public static final int areaTemperatureNTC2 = 1;
    /**
     * ntc3 区域
     */
    public static final int areaTemperatureNTC3 = 2;
    /**
     * ntc4 区域
     */
    public static final int areaTemperatureNTC4 = 3;
    /**
     * ntc6 区域
     */
    public static final int areaTemperatureNTC6 = 4;

    /**
     * Two names map to each of the first two slots: dark or probe1 is probe 1, bright or probe2 is
     * probe 2.
     */
    public static final String PROBE_COLOR_BRIGHT = "bright";
    public static final String PROBE_COLOR_1 = "probe1";
    public static final String PROBE_COLOR_2 = "probe2";
    public static final String PROBE_COLOR_3 = "probe3";
    public static final String PROBE_COLOR_4 = "probe4";
    public static final String PROBE_COLOR_DARK = "dark";

    /**
     * Entry i-1 is the bit for NTC index i, covering indexes 1 to 6.
     */
    private static final int[] ERROR_NTC_MASK = {1, 2, 4, 8, 16, 32};

    /**
     * Boxed so null means no error bits; ntcError then returns false.
     */
    public Integer errorCode;
    /**
     * 还剩，单位秒
     */
    public long curRemainedSec;
    /**
     * 当前环境温度
     */
    public Integer curAmbientTemperature;
    /**
     * 当前温度
     */
    public Integer curTemperature;
    /**
     * Positions follow the zero-based areaTemperatureNTC constants, which have no NTC5 entry.
     */
    public List<Integer> areaTemperature;
    public String probeColor;
    public Boolean engagedStatus;
    /**
     * 电池电量
     */
    public Integer batteryValue;
    /**
     * 探针关联的设备号
     */
    public String deviceSn;
    /**
     * 探针当前的烹饪状态
     */
    public String cookingState;
    /**
     * Slots follow the temperaturePercentile constants above.
     */
    public List<Integer> temperaturePercentile;
    public String cookUuid;

    /**
     * True for either name of probe 1; null color gives false.
     */
    public boolean isProbe1() {
        return PROBE_COLOR_DARK.equals(probeColor) || PROBE_COLOR_1.equals(probeColor);
    }

    public boolean isProbe2() {
        return PROBE_COLOR_BRIGHT.equals(probeColor) || PROBE_COLOR_2.equals(probeColor);
    }

    public boolean isProbe3() {
        return PROBE_COLOR_3.equals(probeColor);
    }

    public boolean isProbe4() {
        return PROBE_COLOR_4.equals(probeColor);
    }

    /**
     * Index is one-based: errorCode 5 (binary 101) gives true for indexes 1 and 3 and false for 2.
     * An index outside 1 to 6 throws ArrayIndexOutOfBoundsException.
     */
    public boolean ntcError(int index) {
        if (errorCode == null) {
            return false;
        }
        return (ERROR_NTC_MASK[index - 1] & errorCode) > 0;
    }

    public boolean isWTG() {
        // Null serial gives false; the prefix match is case-sensitive.
        return deviceSn != null && deviceSn.startsWith("WTG");
    }

    public boolean isWT3P() {
        // Accepts both serial spellings, WT3P and WT03P.
        return deviceSn != null && (deviceSn.startsWith("WT3P") || deviceSn.startsWith("WT03P"));
    }

    public boolean isCookingStateWorking() {
        return isCookingStateWorking(this.cookingState);
    }

    public boolean isCookingStateDisconnected() {
        return isCookingStateDisconnected(this.cookingState);
    }

    /**
     * Only ready, remove, cooking and resting count as working; null or any other string gives
     * false.
     */
    public static boolean isCookingStateWorking(String cookingState) {
        if (cookingState != null) {
            switch (cookingState) {
                case "ready":
                case "remove":
                case "cooking":
                case "resting":
                    return true;
            }
        }
        return false;
    }

    public static boolean isCookingStateDisconnected(String cookingState) {
        // Searching counts as disconnected too.
        return cookingState != null && (cookingState.equals("disconnected") || cookingState.equals("searching"));
    }

    /**
     * Calls equals on the constants, so a null state simply gives false.
     */
    public static boolean isCookingStateCharge(String state) {
        return "charged".equals(state) || "charging".equals(state);
    }

    public boolean isCookingStateError() {
        return "error".equals(cookingState);
    }

    public boolean isCookingStateLost() {
        return "lost".equals(cookingState);
    }

    public boolean isCookingStateReady() {
        return "ready".equals(cookingState);
    }

    public boolean isCookingStateRemove() {
        return "remove".equals(cookingState);
    }

    /**
     * 是否过热
     */
    public boolean isOverHeat() {
        // Delegates to MqttProbeStatBeanDetailKt.isOverheatWithDebug with this bean.
        return MqttProbeStatBeanDetailKt.isOverheatWithDebug(this);
    }

    // 设备号以 WTT 开头（或为空）时视为 WTT 探针
    public boolean isWTT() {
        return deviceSn == null || deviceSn.startsWith("WTT");
    }

    @Override
    public String toString() {
        return probeColor + ", cur " + curTemperature + " curAmb " + curAmbientTemperature + " cookingState " + cookingState;
    }

    /**
     * Checks slots 4, 2 and 3 and falls back to 1, so dark, probe1, null and any unknown color all
     * give 1.
     */
    public int probeIndex() {
        if (isProbe4()) {
            return 4;
        } else if (isProbe2()) {
            return 2;
        } else if (isProbe3()) {
            return 3;
        }
        return 1;
    }

    @Keep
    public static final class MqttProbeStatBeans {
        public String deviceId;
        public List<MqttProbeStatBean> list;
    }

}
