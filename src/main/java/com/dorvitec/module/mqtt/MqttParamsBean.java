/*
 * Holds MQTT connection parameters read from JSON by Gson: endpoint, port, region, heartbeat and
 * retry interval. Every value, including the port and both second counts, is kept as a String.
 * Callers must therefore parse numbers themselves and handle null or non-numeric text.
 */
package com.dorvitec.module.mqtt;

import com.google.gson.annotations.SerializedName;

public class MqttParamsBean {
    @SerializedName("endpoint")
    private String endpoint;
    /**
     * A count of seconds by its key name, but stored as text, so "30" must be parsed before use.
     */
    @SerializedName("heartbeatSec")
    private String heartbeatSec;
    @SerializedName("port")
    private String port;
    @SerializedName("region")
    private String region;
    @SerializedName("retryIntervalSec")
    private String retryIntervalSec;

    public String getEndpoint() {
        return endpoint;
    }

    public String getHeartbeatSec() {
        return heartbeatSec;
    }

    public String getPort() {
        return port;
    }

    public String getRegion() {
        return region;
    }

    public String getRetryIntervalSec() {
        return retryIntervalSec;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setHeartbeatSec(String heartbeatSec) {
        this.heartbeatSec = heartbeatSec;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRetryIntervalSec(String retryIntervalSec) {
        this.retryIntervalSec = retryIntervalSec;
    }
}
