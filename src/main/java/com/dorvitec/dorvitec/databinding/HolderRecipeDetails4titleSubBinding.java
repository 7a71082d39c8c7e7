/*
 * Wraps the single DorvitecFontText root of R.layout.holder_recipe_details_4title_sub and exposes
 * it as both view and subtitleText. inflate builds it unattached, optionally adds it to a parent,
 * and calls bind.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

/**
 * view and subtitleText reference one DorvitecFontText, the layout root. getRoot returns it through
 * view.
 */
public final class HolderRecipeDetails4titleSubBinding implements ViewBinding {
    public final DorvitecFontText subtitleText;
    public final DorvitecFontText view;

    /**
     * The first argument becomes view and the second subtitleText.
     */
    public HolderRecipeDetails4titleSubBinding(DorvitecFontText dorvitecFontText, DorvitecFontText dorvitecFontText2) {
        this.view = dorvitecFontText;
        this.subtitleText = dorvitecFontText2;
    }

    /**
     * Rejects a null view with NullPointerException; a root that is not a DorvitecFontText throws
     * ClassCastException at the cast.
     */
    public static HolderRecipeDetails4titleSubBinding bind(View view) {
        if (view != null) {
            DorvitecFontText dorvitecFontText = (DorvitecFontText) view;
            return new HolderRecipeDetails4titleSubBinding(dorvitecFontText, dorvitecFontText);
        }
        throw new NullPointerException("rootView");
    }

    public static HolderRecipeDetails4titleSubBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderRecipeDetails4titleSubBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true, viewGroup must be non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.holder_recipe_details_4title_sub, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.view;
    }
}
