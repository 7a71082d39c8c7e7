/*
 * Carries a user's avatar, email and name and copies them into an ApiUserInfoBean, either an
 * existing one or a new one that also gets a password flag.
 */
package com.dorvitec.api.bean;

public class MqttSyncInfoBean {
    public String avatarUrl;
    public String userEmail;
    public String userName;

    /**
     * Overwrites only these three fields on the given bean and keeps its others; a null argument
     * throws NullPointerException.
     */
    public void convert(ApiUserInfoBean apiUserInfoBean) {
        apiUserInfoBean.avatarUrl = avatarUrl;
        apiUserInfoBean.userEmail = userEmail;
        apiUserInfoBean.userName = userName;
    }

    /**
     * Builds a fresh bean each call; passwordExists is stored as given, so null stays null.
     */
    public ApiUserInfoBean convert(Boolean passwordExists) {
        ApiUserInfoBean apiUserInfoBean = new ApiUserInfoBean();
        apiUserInfoBean.avatarUrl = avatarUrl;
        apiUserInfoBean.userEmail = userEmail;
        apiUserInfoBean.userName = userName;
        apiUserInfoBean.passwordExists = passwordExists;
        return apiUserInfoBean;
    }


}
