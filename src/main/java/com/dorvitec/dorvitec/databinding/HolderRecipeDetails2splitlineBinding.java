/*
 * Wraps the root of R.layout.holder_recipe_details_2splitline as a plain View with no child
 * lookups; inflate builds it unattached, optionally adds it to a parent, and bind stores it.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderRecipeDetails2splitlineBinding implements ViewBinding {
    public final View rootView;

    public HolderRecipeDetails2splitlineBinding(View view) {
        this.rootView = view;
    }

    /**
     * Accepts any View type because no cast is made; only a null view is rejected.
     */
    public static HolderRecipeDetails2splitlineBinding bind(View view) {
        if (view != null) {
            return new HolderRecipeDetails2splitlineBinding(view);
        }
        throw new NullPointerException("rootView");
    }

    public static HolderRecipeDetails2splitlineBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderRecipeDetails2splitlineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true requires a non-null viewGroup for addView.
        View inflate = layoutInflater.inflate(R.layout.holder_recipe_details_2splitline, viewGroup, false);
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
