/*
 * Article entry whose link, image, publish time and title are read from JSON keys of the same
 * names.
 */
package com.dorvitec.api.bean;

import com.google.gson.annotations.SerializedName;

public class ApiArticleBean {
    public int articleId;

    @SerializedName("articleUrl")
    public String articleUrl;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("publishedTime")
    public long publishedTime;

    @SerializedName("title")
    public String title;

    /**
     * Shared instance left at Java defaults: articleId and publishedTime 0, strings null.
     */
    public static final ApiArticleBean Empty = new ApiArticleBean();
}
