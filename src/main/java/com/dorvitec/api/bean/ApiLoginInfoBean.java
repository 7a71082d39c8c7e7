/*
 * Login result bundling a token, user id, profile, settings, login type and user action.
 */
package com.dorvitec.api.bean;

public class ApiLoginInfoBean {
    public String loginType;
    public ApiUserSettingBean setting;
    public String token;
    public ApiUserInfoBean user;
    public String userAction;
    public String userId;
}
