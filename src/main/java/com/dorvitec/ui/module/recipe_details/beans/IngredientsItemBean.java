/*
 * An ingredient row holding a name and a usage text, with view type 1.
 */
package com.dorvitec.ui.module.recipe_details.beans;

import android.text.Spanned;

import androidx.annotation.Keep;

/**
 * desc ：食材　item
 */
@Keep
public final class IngredientsItemBean extends IngredientsBean {
    public String name;
    /**
     * Spanned lets the usage text carry styling spans.
     */
    public Spanned usage;

    public IngredientsItemBean() {
        super(1);
    }

}
