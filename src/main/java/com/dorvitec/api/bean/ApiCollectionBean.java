/*
 * Recipe collection whose kind is the collectionType string. Each is* helper compares a TYPE
 * constant against it, constant first, so a null or unknown type makes all three return false.
 */
package com.dorvitec.api.bean;

import java.util.List;

public class ApiCollectionBean {
    public static final String TYPE_PRE_RELEASE = "pre-release";
    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_FAVORITE = "favorite";

    public String collectionId;
    public String collectionName;
    public String collectionType;
    public List<ApiRecipesBean> recipes;

    public boolean isArticle() {
        return TYPE_ARTICLE.equals(collectionType);
    }

    public boolean isFavorite() {
        return TYPE_FAVORITE.equals(collectionType);
    }

    public boolean isPreRelease() {
        return TYPE_PRE_RELEASE.equals(collectionType);
    }
}
