/*
 * Food category with an id, image URL and name, filled by Gson through the serialized names. The
 * getters and setters pass values through without checks, so any field is null when the JSON omits
 * it.
 */
package com.dorvitec.api.bean;

import com.google.gson.annotations.SerializedName;

public class ApiFoodCategoryBean {
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("categoryImgUrl")
    private String categoryImgUrl;
    @SerializedName("categoryName")
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryImgUrl() {
        return categoryImgUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryImgUrl(String categoryImgUrl) {
        this.categoryImgUrl = categoryImgUrl;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
