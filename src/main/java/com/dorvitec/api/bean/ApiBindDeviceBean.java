/*
 * Bound device record with ids, serial numbers, model logo and a warranty flag. toString prints
 * only deviceId, deviceModelLogo and deviceName, so serials and the warranty flag never appear in
 * that text.
 */
package com.dorvitec.api.bean;

import androidx.annotation.Keep;

@Keep
public class ApiBindDeviceBean {
    public String deviceId;          // 设备ID
    public String deviceModelLogo;  // 设备型号图标
    public String deviceName;       // 设备名称
    public String deviceSn;
    public String machineSn;
    public boolean haveWarrantyReg; //  true：已登记
    @Override
    public String toString() {
        return "ApiBindDeviceBean{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceModelLogo='" + deviceModelLogo + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
