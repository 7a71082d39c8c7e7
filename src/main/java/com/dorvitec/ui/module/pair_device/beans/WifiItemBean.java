/*
 * Describes one Wi-Fi entry by name, signal, lock flag, password length and connected state.
 * Callers fill it through one of three constructors or use the shared Manual instance.
 */
package com.dorvitec.ui.module.pair_device.beans;

import androidx.annotation.Keep;

@Keep
public class WifiItemBean {
    /**
     * These three ascending constants are not read anywhere in this class.
     */
    public static final int LEVEL1_ABS_VALUE = 50;
    public static final int LEVEL2_ABS_VALUE = 75;
    public static final int LEVEL3_ABS_VALUE = 90;

    /**
     * Manual has signal Integer.MIN_VALUE and an empty name. Its fields are public and mutable, so
     * a change to it is seen by every user of this shared instance.
     */
    public static final WifiItemBean Manual;

    static {
        Manual = new WifiItemBean(Integer.MIN_VALUE, "");
    }

    public boolean connected = false;
    public int signal;
    public String name;
    public boolean isLocked = false;
    public int pwLength;

    /**
     * Every field starts at zero, false or empty, and pwLength stays 0.
     */
    public WifiItemBean() {
        name = "";
        signal = 0;
        isLocked = false;
        connected = false;
    }

    /**
     * isLocked and connected keep their false initializers, and pwLength keeps the default 0.
     */
    public WifiItemBean(int signal, String name) {
        this.name = name;
        this.signal = signal;
    }

    public WifiItemBean(int signal, String name, boolean isLocked, int pwLength, boolean connected) {
        this.name = name;
        this.signal = signal;
        this.isLocked = isLocked;
        this.pwLength = pwLength;
        this.connected = connected;
    }
}
