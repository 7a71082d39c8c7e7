/*
 * Gson-mapped preset mode with a cooking mode, name, fan speed and default/min/max ranges for time
 * and temperature; isSelected is transient, so Gson skips it.
 */
package com.dorvitec.api.bean;

import com.google.gson.annotations.SerializedName;

public final class AddPresetModeBean {
    public String cookingMode;
    public String modeName;
    public transient boolean isSelected;
    public int fanSpeed;
    public Temperature temperature;
    public Time time;

    public static final class Time {
        @SerializedName("default")
        public long defualt;
        public long min;
        public long max;
    }

    public static final class Temperature {
        @SerializedName("default")
        public double defualt;
        public double min;
        public double max;
    }
}
