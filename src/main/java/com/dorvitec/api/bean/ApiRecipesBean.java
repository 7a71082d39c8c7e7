/*
 * Recipe summary with a cover, cook time range, supported models and flags. isPreRelease is
 * transient, so serialization skips it. Empty is a shared instance with null fields and false
 * flags.
 */
package com.dorvitec.api.bean;

import java.util.List;

public class ApiRecipesBean {
    public String coverImgUrl;          // 图片
    /**
     * Boxed, so missing bounds stay null rather than 0.
     */
    public Integer cookSecMax, cookSecMin;
    public List<String> deviceModels;
    public boolean favorite;        // 是否收藏此料理
    public String recipeId, recipeName; // 料理id与名称
    public boolean invalidFlag;     // 是否无效
    public boolean probeLinked;
    public transient boolean isPreRelease;

    public static final ApiRecipesBean Empty = new ApiRecipesBean();

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isInvalidFlag() {
        return invalidFlag;
    }
}
