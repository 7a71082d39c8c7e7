/*
 * A recipe-details equipment row (设备) with a name, using view type 5.
 */
package com.dorvitec.ui.module.recipe_details.beans;

import androidx.annotation.Keep;

import com.dorvitec.api.bean.ViewTypeBean;

/**
 * 设备 item
 */
@Keep
public final class EquipmentItemBean extends ViewTypeBean {
    public String name;

    public EquipmentItemBean() {
        // 5 identifies equipment rows.
        super(5);
    }
}
