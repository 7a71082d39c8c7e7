/*
 * Defines the string keys for commands exchanged over a direct Bluetooth link, plus the values
 * carried with them for mode, probe variant and result. Keys starting with "device:" and "BT:"
 * form two separate groups. Every member is static, and the class is abstract, so it is never
 * instantiated and is used only through its constants.
 */
package com.dorvitec.ui.module.bt_direct.wt_cmd;

import app.bluetooth.cmd.LocalCmdTypes;

import org.jetbrains.annotations.NotNull;

public abstract class BtDirectCommands {
    @NotNull
    public static final String DEVICE_CMD_RECEIPT = "device:cmd:receipt";
    @NotNull
    public static final String DEVICE_SETTING_MODIFY = "device:setting:modify";
    @NotNull
    public static final String DEVICE_STATUS_REQUEST = "device:status:request";
    @NotNull
    public static final String DEVICE_USER_UNBIND = "device:user:unbind";
    /**
     * These strings are matched by exact value, so changing the case of any key or value makes it
     * a different command.
     */
    @NotNull
    public static final String BT_WIFI_REQUEST = "BT:WIFI:request";
    @NotNull
    public static final String BT_USER_UNBIND = "BT:user:unbind";
    @NotNull
    public static final String BT_WIFI_LIST = "BT:WIFI:List";
    @NotNull
    public static final String BT_CONFIG_WIFI = "BT:Config:WIFI";
    @NotNull
    public static final String BT_PAIR_RESULT = "BT:Pair:Result";
    @NotNull
    public static final String BT_PROBE_REQUEST = "BT:Probe:Request";
    @NotNull
    public static final String BT_PROBE_LIST = "BT:Probe:List";
    @NotNull
    public static final String BT_PROBE_PAIR = "BT:Probe:Pair";
    @NotNull
    public static final String BT_PROBE_UNPAIR = "BT:Probe:Unpair";
    @NotNull
    public static final String BT_APPLY_TRUST = "BT:apply:trust";
    @NotNull
    public static final String BT_COOKING_DATA = "BT:cooking:data";
    @NotNull
    public static final String BT_COOKING_DATA_REQUEST = "BT:cooking:data:request";
    /**
     * The mode values are "direct" and "pair".
     */
    @NotNull
    public static final String MODE_DIRECT = "direct";
    @NotNull
    public static final String MODE_PAIR = "pair";
    @NotNull
    public static final String PROBE_DARK = "dark";
    @NotNull
    public static final String PROBE_BRIGHT = "bright";
    /**
     * The outcome values are "success" and "failure".
     */
    @NotNull
    public static final String RESULT_SUC = "success";
    @NotNull
    public static final String RESULT_FAIL = "failure";

    /**
     * This is the only field that holds an object rather than a string; it is created once when
     * the class loads.
     */
    @NotNull
    public static final LocalCmdTypes Companion = new LocalCmdTypes();
}
