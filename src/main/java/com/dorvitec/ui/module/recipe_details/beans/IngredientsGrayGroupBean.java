/*
 * A gray ingredient group-title row, with view type 2.
 */
package com.dorvitec.ui.module.recipe_details.beans;

import androidx.annotation.Keep;

/**
 * 食材 灰色 分组
 */
@Keep
public final class IngredientsGrayGroupBean extends IngredientsBean {
    public String groupName;

    public IngredientsGrayGroupBean() {
        // 2 matches the "viewType2" gray group title in IngredientsBean.
        super(2);
    }

}
