/*
 * User profile fields; passwordExists is boxed, so it may be null.
 */
package com.dorvitec.api.bean;

public class ApiUserInfoBean {
    public String avatarUrl, userName; // 用户头像/名称
    public String userEmail;           // 用户邮箱
    public Boolean passwordExists;
}
