/*
 * Carries MQTT client settings that Gson maps from JSON keys through SerializedName. These are a
 * client ID, the location, MD5 and password of a p12 certificate, and the topics to subscribe to.
 * The certificate bytes are kept in a separate field that the setter fills.
 */
package com.dorvitec.module.mqtt;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MqttModel {
    @SerializedName("clientId")
    private String clientId;
    // 证书
    @SerializedName("p12Url")
    private String p12Url;
    // 证书md5
    @SerializedName("p12Md5")
    private String p12Md5;
    // 证书密码
    @SerializedName("p12Password")
    private String p12Password;
    // 订阅的主题
    @SerializedName("subTopics")
    private List<String> subTopics;

    public String getClientId() {
        return clientId;
    }
    public String getP12Url() {
        return p12Url;
    }

    public String getP12Md5() {
        return p12Md5;
    }

    public String getP12Password() {
        return p12Password;
    }

    public List<String> getSubTopics() {
        return subTopics;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
    public void setP12Url(String p12Url) {
        this.p12Url = p12Url;
    }

    public void setP12Md5(String p12Md5) {
        this.p12Md5 = p12Md5;
    }
    /**
     * Stores the given byte array reference directly; it is not copied.
     */
    public void setP12InputStream(byte[] p12InputStream) {
        this.p12InputStream = p12InputStream;
    }

    public byte[] getP12InputStream() {
        return p12InputStream;
    }
    public void setP12Password(String p12Password) {
        this.p12Password = p12Password;
    }

    public void setSubTopics(List<String> subTopics) {
        this.subTopics = subTopics;
    }
    /**
     * This field has no SerializedName and is not transient, so Gson's default naming still reads
     * and writes it under the key p12InputStream.
     */
    private byte[] p12InputStream;
}
