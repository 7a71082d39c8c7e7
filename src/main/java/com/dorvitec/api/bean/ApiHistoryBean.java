/*
 * Record of one cook session: device identity, start and stop times, a note, the parameters set
 * for each stage and what was cooked. Helpers classify the device by the lowercased prefix of
 * deviceModel. CookParam asks each SetParam whether a probe was in use, and CookingData tests the
 * dataType string.
 */
package com.dorvitec.api.bean;

import java.io.Serializable;
import java.util.List;

public class ApiHistoryBean implements Serializable {
    public String cookUuid;
    public long startTime;
    public long stopTime;
    public String deviceModel;
    public String deviceType;
    public String deviceId;
    public String historyNote;
    public CookParam cookParam;
    public CookingData cookingData;

    /**
     * Case-insensitive prefix test: "SV100" matches and a null model returns false;
     * isWirelessThermometer works the same way with "wt".
     */
    public boolean isSousVide() {
        return deviceModel != null &&
                deviceModel.toLowerCase().startsWith("sv");
    }

    /**
     * Returns null for a null model or one not starting with "af". Otherwise "04" anywhere gives
     * AF04 and anything else gives AF03. For example, "AF04S" maps to AF04 and "af03" maps to
     * AF03.
     */
    public AFModel airFryer() {
        if (deviceModel == null) return null;
        String dm = deviceModel.toLowerCase();
        if (!dm.startsWith("af")) {
            return null;
        } else if (dm.contains("04")) {
            return AFModel.AF04;
        } else {
            return AFModel.AF03;
        }
    }

    public boolean isWirelessThermometer() {
        return deviceModel != null &&
                deviceModel.toLowerCase().startsWith("wt");
    }

    public static final class CookParam {
        public int cookingStageNum;       // 烹饪阶段数
        public List<SetParam> setParams;

        /**
         * Returns true at the first probe-linked stage. A null or empty setParams gives false, and
         * a null element in the list throws NullPointerException.
         */
        public boolean probeLinked() {
            if (setParams != null) {
                for (SetParam sp : setParams) {
                    if (sp.probeLinked()) return true;
                }
            }
            return false;
        }
    }

    public static final class SetParam {
        public int setFanSpeed;             // 风速
        public String setProbeCookingMode;  // 探头烹饪模式
        public String setDonenessC;         // 熟度（摄氏）
        public String setDonenessF;         // 熟度（华氏）
        public String setFreshness;         // 鲜度
        public String setThickness;         // 厚度
        public long setTime;                // 设置时间
        public int setTemperature;          // 设置温度
        public int cookingMode;             // 烹饪模式
        public Integer setProbeTemperature; // 设置目标温度
        public Long peakTemperature;
        public long setScheduleTime;      // 预约时间

        /**
         * A stage is probe-linked when a probe target temperature is set, even 0, or when the
         * probe cooking mode is non-empty.
         */
        public boolean probeLinked() {
            return setProbeTemperature != null || (setProbeCookingMode != null && !setProbeCookingMode.isEmpty());
        }
    }

    public static final class CookingData {
        public String dataType; // 数据模式：manual/recipe/guide/custom
        public String dataId;   // 数据ID
        public String dataImgUrl; // 图片地址
        public String dataName; // 名称

        /**
         * Each test puts the literal first, so a null dataType makes all four return false.
         */
        public boolean isManual() {
            return "manual".equals(dataType);
        }

        public boolean isRecipeDataType() {
            return "recipe".equals(dataType);
        }

        public boolean isGuideDataType() {
            return "guide".equals(dataType);
        }

        public boolean isCustomDataType() {
            return "custom".equals(dataType);
        }
    }
}
