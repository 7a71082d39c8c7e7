/*
 * A home-screen group that holds a titled list of articles, tagged with the article view type.
 */
package com.dorvitec.ui.module.home.beans;

import androidx.annotation.Keep;

import com.dorvitec.api.bean.ApiArticleBean;

import java.util.List;

@Keep
public class OneGroupArticleBean extends OneGroupBean {
    public final List<ApiArticleBean> articles;

    public OneGroupArticleBean(String title, List<ApiArticleBean> articles) {
        // 102 is the same value as OneGroupBean.VIEW_TYPE_ARTICLE.
        super(102, title);
        this.articles = articles;
    }
}
