package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

/**
 * The layout root is the only view, a DorvitecFontText, so there are no child lookups.
 */
public final class HolderRecipeDetails1headsDevicenameBinding implements ViewBinding {
    public final DorvitecFontText rootView;

    public HolderRecipeDetails1headsDevicenameBinding(DorvitecFontText dorvitecFontText) {
        this.rootView = dorvitecFontText;
    }

    /**
     * A null view throws NullPointerException with the message "rootView". A view of another type
     * throws ClassCastException.
     */
    public static HolderRecipeDetails1headsDevicenameBinding bind(View view) {
        if (view != null) {
            return new HolderRecipeDetails1headsDevicenameBinding((DorvitecFontText) view);
        }
        throw new NullPointerException("rootView");
    }

    public static HolderRecipeDetails1headsDevicenameBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The root is added manually so bind gets the DorvitecFontText itself rather than the parent.
     */
    public static HolderRecipeDetails1headsDevicenameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.holder_recipe_details_1heads_devicename, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
