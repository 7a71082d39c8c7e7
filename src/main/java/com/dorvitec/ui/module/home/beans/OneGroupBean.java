/*
 * Base type for home-screen groups, pairing a title with an integer view type that is fixed at
 * construction.
 */
package com.dorvitec.ui.module.home.beans;

import androidx.annotation.Keep;

@Keep
public class OneGroupBean {
    public static final int VIEW_TYPE_RECIPE = 101;
    public static final int VIEW_TYPE_ARTICLE = 102;
    /**
     * Subclasses set this value: 101 for recipe groups and 102 for article groups.
     */
    public final int viewType;
    public final String title;

    public OneGroupBean(int viewType, String title) {
        this.viewType = viewType;
        this.title = title;
    }
}
