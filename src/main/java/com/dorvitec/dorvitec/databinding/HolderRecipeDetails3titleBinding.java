/*
 * Wraps the single DorvitecFontText root of R.layout.holder_recipe_details_3title. inflate builds
 * it unattached, optionally adds it to a parent, and passes it to bind, which wraps it without any
 * child lookups.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

/**
 * rootView and titleText are the same object: the root DorvitecFontText is the title.
 */
public final class HolderRecipeDetails3titleBinding implements ViewBinding {
    public final DorvitecFontText rootView;
    public final DorvitecFontText titleText;

    /**
     * Does not require the two arguments to be the same view; bind is what makes them identical.
     */
    public HolderRecipeDetails3titleBinding(DorvitecFontText dorvitecFontText, DorvitecFontText dorvitecFontText2) {
        this.rootView = dorvitecFontText;
        this.titleText = dorvitecFontText2;
    }

    public static HolderRecipeDetails3titleBinding bind(View view) {
        if (view != null) {
            // The single root view is passed twice. A root that is not a DorvitecFontText throws
            // ClassCastException.
            return new HolderRecipeDetails3titleBinding((DorvitecFontText) view, (DorvitecFontText) view);
        }
        // Thrown for a null view, before any cast, with the message rootView.
        throw new NullPointerException("rootView");
    }

    public static HolderRecipeDetails3titleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderRecipeDetails3titleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true needs a non-null viewGroup; otherwise null is accepted and the root
        // gets no layout params from a parent.
        View inflate = layoutInflater.inflate(R.layout.holder_recipe_details_3title, viewGroup, false);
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
