/*
 * A step temperature row that holds a temperature string and a description, with view type 1133.
 */
package com.dorvitec.ui.module.recipe_details.beans;

import androidx.annotation.Keep;

/**
 * desc ：温度item
 */
@Keep
public final class StepWTTempBean extends IngredientsBean {
    public final String temp;

    public final String desc;

    public StepWTTempBean(String temp, String desc) {
        // 1133 follows 1131 and 1132 used by the other step rows.
        super(1133);
        this.temp = temp;
        this.desc = desc;
    }
}
