/*
 * A recipe-details list row that shows a group name, with view type 3.
 */
package com.dorvitec.ui.module.recipe_details.beans;

import androidx.annotation.Keep;

import com.dorvitec.api.bean.ViewTypeBean;

@Keep
public final class BigGroupBean extends ViewTypeBean {

    public String name;

    public BigGroupBean() {
        super(3);
    }
}
