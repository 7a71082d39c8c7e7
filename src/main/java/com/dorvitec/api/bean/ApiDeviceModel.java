/*
 * Describes one device model: type, names, tag names, logo, pairing page and icon URLs held in
 * ExtraConfig. goodTagName and getHorzProbeIcon each pick a value by probe id and fall back to a
 * general value when the specific entry is missing.
 */
package com.dorvitec.api.bean;

import androidx.annotation.Keep;

@Keep
@SuppressWarnings("unused")
public final class ApiDeviceModel {
    public String deviceType;       // 设备类型
    public String deviceTypeName;   // 设备类型名称（如空气炸锅）
    public String deviceTypeTagName[]; // 设备类型标签名列表
    public String deviceModel;      // 设备型号（如AF03）
    public String deviceModelName;  // 设备型号名称
    public String deviceModelLogo;  // 图标URL
    public String bindDescUrl;      // 配网页面
    public ExtraConfig extraConfig;

    @Keep
    public static final class ExtraConfig {
        public String baseIcon;                     // 基础图标
        public String probe1Icon, probe2Icon, probe3Icon, probe4Icon;
        public String horizontallyProbe1Icon, horizontallyProbe2Icon, horizontallyProbe3Icon, horizontallyProbe4Icon;
        public String darkProbeIcon;                // 暗主题下探针icon
        public String brightProbeIcon;              // 浅主题下探针icon
        public String horizontallyDarkProbeIcon;    // 暗主题下横线探针icon
        public String horizontallyBrightProbeIcon;  // 浅主题下横线探针icon
        public String deviceModelIcon;              // 设备型号图标
        public String probesIcon;                   // 所有探针图标
    }

    /**
     * Indexes the tag array by pid from 0. With tags {"A","B"}, pid 1 gives "B" and pid 5 falls
     * back to "A". A null or empty array yields deviceTypeName. A negative pid passes the length
     * test and throws ArrayIndexOutOfBoundsException.
     */
    public String goodTagName(int pid) {
        if (deviceTypeTagName != null) {
            if (deviceTypeTagName.length >= pid + 1) {
                return deviceTypeTagName[pid];
            } else if (deviceTypeTagName.length > 0) {
                return deviceTypeTagName[0];
            }
        }
        return deviceTypeName;
    }

    /**
     * Unlike goodTagName, pid counts from 1 here. Probes 1 and 2 fall back to
     * horizontallyDarkProbeIcon when their own icon is null or empty. Probe 3 returns its field as
     * is. Any other pid, including 0 or 5, returns horizontallyProbe4Icon. Returns null when
     * extraConfig is absent.
     */
    public String getHorzProbeIcon(int pid) {
        if (extraConfig == null) return null;
        if (pid == 1) {
            if (extraConfig.horizontallyProbe1Icon != null && !extraConfig.horizontallyProbe1Icon.isEmpty()) {
                return extraConfig.horizontallyProbe1Icon;
            } else {
                return extraConfig.horizontallyDarkProbeIcon;
            }
        } else if (pid == 2) {
            if (extraConfig.horizontallyProbe2Icon != null && !extraConfig.horizontallyProbe2Icon.isEmpty()) {
                return extraConfig.horizontallyProbe2Icon;
            } else {
                return extraConfig.horizontallyDarkProbeIcon;
            }
        } else if (pid == 3) {
            return extraConfig.horizontallyProbe3Icon;
        } else {
            return extraConfig.horizontallyProbe4Icon;
        }
    }
}
