/*
 * Checks that R.layout.holder_recipe_details_1placeholder contains six required children and wraps
 * only its ConstraintLayout root. inflate builds the layout unattached, adds it to a parent on
 * request, and calls bind, which throws NullPointerException naming the first missing id.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderRecipeDetails1placeholderBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public HolderRecipeDetails1placeholderBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    /**
     * Ids 2131362416 and 2131362472 to 2131362476 are looked up in order and never cast or stored,
     * so only their presence matters and any view type passes.
     */
    public static HolderRecipeDetails1placeholderBinding bind(View view) {
        // i holds the id being looked up, reported if that view is missing
        int i = 2131362416;
        if (ViewBindings.findChildViewById(view, 2131362416) != null) {
            i = 2131362472;
            if (ViewBindings.findChildViewById(view, 2131362472) != null) {
                i = 2131362473;
                if (ViewBindings.findChildViewById(view, 2131362473) != null) {
                    i = 2131362474;
                    if (ViewBindings.findChildViewById(view, 2131362474) != null) {
                        i = 2131362475;
                        if (ViewBindings.findChildViewById(view, 2131362475) != null) {
                            i = 2131362476;
                            if (ViewBindings.findChildViewById(view, 2131362476) != null) {
                                // view must be a ConstraintLayout or this cast throws
                                // ClassCastException.
                                return new HolderRecipeDetails1placeholderBinding((ConstraintLayout) view);
                            }
                        }
                    }
                }
            }
        }
        // If 2131362474 is absent, i holds 2131362474 and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static HolderRecipeDetails1placeholderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderRecipeDetails1placeholderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // A non-null viewGroup is needed when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.holder_recipe_details_1placeholder, viewGroup, false);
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
