/*
 * Holds a user's settings: language, a sync flag, and the chosen unit for length, weight and
 * temperature, with constants for each unit's two allowed values.
 */
package com.dorvitec.api.bean;

public class ApiUserSettingBean {

    /**
     * Each LEFT constant is the imperial choice and each RIGHT constant the metric one.
     */
    public static final String LENGTH_UNIT_LEFT = "inch";
    public static final String LENGTH_UNIT_RIGHT = "cm";
    public static final String WEIGHT_UNIT_LEFT = "oz";
    public static final String WEIGHT_UNIT_RIGHT = "g";
    public static final String TEMPERATURE_UNIT_LEFT = "F";
    public static final String TEMPERATURE_UNIT_RIGHT = "C";

    /**
     * Boxed Boolean, so it can be null when unset.
     */
    public Boolean canSync;
    // 用户常用语言
    public String language;
    // 体重单位，g 表示公制，oz 表示英制
    public String weightUnit;
    // 长度单位，cm 表示公制，inch 表示英制
    public String lengthUnit;
    // 温度单位，C 表示摄氏度，F 表示华氏度
    public String temperatureUnit;
}
