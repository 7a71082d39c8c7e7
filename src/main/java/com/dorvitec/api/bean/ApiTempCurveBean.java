/*
 * One temperature curve sample: current temperature, device time, event, flow mode and flow start
 * time, all Strings mapped by Gson through the serialized names.
 */
package com.dorvitec.api.bean;

import com.google.gson.annotations.SerializedName;

public class ApiTempCurveBean {
    /**
     * Event value checked against getEvent(); compare with equals, constant first, since event may
     * be null.
     */
    public static String EVENT_FINISH = "finish";

    /**
     * Temperature and times are text; callers parse them, so a malformed value fails at parse time
     * rather than during deserialization.
     */
    @SerializedName("currentTemp")
    private String currentTemp;
    @SerializedName("deviceTime")
    private String deviceTime;
    @SerializedName("event")
    private String event;
    @SerializedName("flowMode")
    private String flowMode;
    @SerializedName("flowStartTime")
    private String flowStartTime;

    public String getCurrentTemp() {
        return currentTemp;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public String getEvent() {
        return event;
    }

    public String getFlowMode() {
        return flowMode;
    }

    public String getFlowStartTime() {
        return flowStartTime;
    }

    public void setCurrentTemp(String currentTemp) {
        this.currentTemp = currentTemp;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFlowMode(String flowMode) {
        this.flowMode = flowMode;
    }

    public void setFlowStartTime(String flowStartTime) {
        this.flowStartTime = flowStartTime;
    }

}
