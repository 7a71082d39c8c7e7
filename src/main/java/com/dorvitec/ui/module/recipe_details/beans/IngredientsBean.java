package com.dorvitec.ui.module.recipe_details.beans;

import androidx.annotation.Keep;

import com.dorvitec.api.bean.ViewTypeBean;

/**
 * 食材 类型 Bean
 * viewType1:食材的 item；
 * viewType2:食材灰色 item 的分组标题
 */
@Keep
public class IngredientsBean extends ViewTypeBean {

    /**
     * The caller picks the view type. No value is checked here.
     */
    public IngredientsBean(int viewType) {
        super(viewType);
    }

}
