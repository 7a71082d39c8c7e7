/*
 * Generic envelope for an MQTT command: string metadata naming the command, its sequence number,
 * the sending device and user, the app version and two timestamps, plus a payload of type T in
 * cmdData. Each field carries @SerializedName with its own name, so Gson maps JSON keys by these
 * literal strings even if the Java fields are renamed. The accessors are plain getters and setters
 * with no checks or conversions.
 */
package com.dorvitec.api.bean.mqtt;

import com.google.gson.annotations.SerializedName;

public class MqttBaseBean<T> {
    @SerializedName("appVersion")
    private String appVersion;
    /**
     * Gson only knows T when the caller passes the full generic type, for example through a
     * TypeToken; otherwise the payload is read as a generic map.
     */
    @SerializedName("cmdData")
    private T cmdData;
    @SerializedName("cmdId")
    private String cmdId;
    @SerializedName("cmdSeqNo")
    private String cmdSeqNo;
    @SerializedName("cmdType")
    private String cmdType;
    @SerializedName("deviceId")
    private String deviceId;
    /**
     * deviceTime and serverTime are strings here, while MqttDeviceInfoBean keeps its times as long
     * values.
     */
    @SerializedName("deviceTime")
    private String deviceTime;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("serverTime")
    private String serverTime;
    @SerializedName("userId")
    private String userId;

    public String getAppVersion() {
        return appVersion;
    }

    public T getCmdData() {
        return cmdData;
    }

    public String getCmdId() {
        return cmdId;
    }

    public String getCmdSeqNo() {
        return cmdSeqNo;
    }

    public String getCmdType() {
        return cmdType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCmdData(T cmdData) {
        this.cmdData = cmdData;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public void setCmdSeqNo(String cmdSeqNo) {
        this.cmdSeqNo = cmdSeqNo;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
