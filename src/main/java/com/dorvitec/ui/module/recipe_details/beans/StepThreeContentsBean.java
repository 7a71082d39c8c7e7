/*
 * A notes row (注意事项) for a recipe step that holds temperature, time, mode, description and device
 * model as strings, with view type 1132.
 */
package com.dorvitec.ui.module.recipe_details.beans;

import androidx.annotation.Keep;

/**
 * desc ：注意事项
 */
@Keep
public final class StepThreeContentsBean extends IngredientsBean {
    public final String temperature;
    public final String time;
    public final String mode;
    public final String desc;
    public final String deviceModel;

    /**
     * All five strings are stored exactly as given; nothing here parses or checks them.
     */
    public StepThreeContentsBean(String temperature, String time, String mode, String desc, String deviceModel) {
        super(1132);
        this.temperature = temperature;
        this.time = time;
        this.mode = mode;
        this.desc = desc;
        this.deviceModel = deviceModel;
    }
}
