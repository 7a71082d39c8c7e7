/*
 * A row that holds a list of doneness and temperature items for a recipe step, with view type
 * 1131.
 */
package com.dorvitec.ui.module.recipe_details.beans;

import androidx.annotation.Keep;

import com.dorvitec.ui.module.recipe_details.stepitem.StepItemDoneBean;

/**
 * desc ：步骤 熟度和温度 集合
 */
@Keep
public final class StepDonenessAndTempsBean extends IngredientsBean {
    public final java.util.List<StepItemDoneBean> list;

    public StepDonenessAndTempsBean(java.util.List<StepItemDoneBean> list) {
        // The list is stored by reference, so later changes to it show through this row.
        super(1131);
        this.list = list;
    }
}
