/*
 * Describes one device: ids, type, model, name, serial, bind status, logo, subscribed topics, task
 * id, times, and the last status command carrying work parameters.
 */
package com.dorvitec.api.bean.mqtt;

import java.util.List;

public class MqttDeviceInfoBean {
    /**
     * topic
     */
    public List<String> subTopics;

    /**
     * These three start as empty strings, not null, so callers can compare them without a null
     * check.
     */
    public String deviceId = "";
    public String deviceType = "";
    public String deviceModel = "";
    /**
     * 设备名称,例如: probe1 ...
     */
    public String deviceName;
    public String deviceSn;
    public String bindStatus;
    public String deviceLogo;

    /**
     * Times here are longs, unlike the string times inside MqttBaseBean.
     */
    public long updateTime;

    /**
     * 设备最近一次的status信息
     */
    public MqttBaseBean<MqttWorkParamsBean> lastStatusCmd;

    /**
     * 任务ID
     */
    public String taskId;
    /**
     * 设备时间
     */
    public long deviceTime;
    /**
     * 服务时间
     */
    public long serverTime;

}
