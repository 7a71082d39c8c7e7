/*
 * Records a cached error: its code, last time seen, and the device, probe color, probe index and
 * base flag.
 */
package com.dorvitec.api.bean.mqtt;

import androidx.annotation.Keep;

import org.jetbrains.annotations.Nullable;

@Keep
public final class MqttCacheErrorBean {
    public int errorCode;
    public long lastErrorTs;
    @Nullable
    public String deviceIdOrSn;
    @Nullable
    public String probeColor;
    public int probeIndex;
    public boolean isBase;
}
