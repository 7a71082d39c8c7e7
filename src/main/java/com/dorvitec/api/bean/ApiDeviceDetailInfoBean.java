/*
 * Device detail response with ids, model, type, two serial numbers and a versions list. That list
 * reuses ApiCheckUpdateBean.TasksDTO, so each entry carries the same version and file fields as an
 * update task. Gson fills the private fields, and the accessors pass values straight through.
 */
package com.dorvitec.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiDeviceDetailInfoBean {
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("deviceModel")
    private String deviceModel;
    /**
     * deviceSn and machineSn are separate JSON keys; neither is derived from the other here.
     */
    @SerializedName("deviceSn")
    private String deviceSn;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("machineSn")
    private String machineSn;
    /**
     * Null if the response lacks versions; getVersions returns this same list object, so edits
     * made through it change the bean.
     */
    @SerializedName("versions")
    private List<ApiCheckUpdateBean.TasksDTO> versions;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMachineSn() {
        return machineSn;
    }

    public List<ApiCheckUpdateBean.TasksDTO> getVersions() {
        return versions;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMachineSn(String machineSn) {
        this.machineSn = machineSn;
    }

    public void setVersions(List<ApiCheckUpdateBean.TasksDTO> versions) {
        this.versions = versions;
    }
}
