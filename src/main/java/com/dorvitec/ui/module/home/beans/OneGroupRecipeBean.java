/*
 * A home-screen group that holds a titled recipe collection, tagged with the recipe view type.
 */
package com.dorvitec.ui.module.home.beans;

import androidx.annotation.Keep;

import com.dorvitec.api.bean.ApiCollectionBean;

@Keep
public class OneGroupRecipeBean extends OneGroupBean {
    public final ApiCollectionBean collectionBean;

    public OneGroupRecipeBean(String title, ApiCollectionBean collectionBean) {
        // Uses the inherited constant 101.
        super(VIEW_TYPE_RECIPE, title);
        this.collectionBean = collectionBean;
    }
}
