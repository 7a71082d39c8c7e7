/*
 * Work parameters from a device status: global status, error code and message as strings, and
 * probes each with color, serial and notes.
 */
package com.dorvitec.api.bean.mqtt;

import java.io.Serializable;
import java.util.List;

public class MqttWorkParamsBean implements Serializable {
    /**
     * 全局状态
     */
    public String globalStatus;

    /**
     * 错误码
     */
    public String errorCode;
    public String errorMsg;
    public List<ProbeBean> probes;

    public static class ProbeBean {
        public String probeColor;
        public String deviceSn;
        public String probeNotes;

    }

}
