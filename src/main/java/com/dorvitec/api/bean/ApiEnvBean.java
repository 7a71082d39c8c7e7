package com.dorvitec.api.bean;

/**
 * One backend environment: its name, its code, the base URL of its API, the base URL of its web
 * pages, and a description.
 */
public class ApiEnvBean {
    private String name;
    private String code;
    private String baseUrl;
    private String h5Url;
    private String desc;

    public ApiEnvBean(String name, String code, String baseUrl, String h5Url, String desc) {
        this.name = name;
        this.code = code;
        this.baseUrl = baseUrl;
        this.h5Url = h5Url;
        this.desc = desc;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getBaseUrl() { return baseUrl; }

    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }

    public String getH5Url() { return h5Url; }

    public void setH5Url(String h5Url) { this.h5Url = h5Url; }

    public String getDesc() { return desc; }

    public void setDesc(String desc) { this.desc = desc; }
}
