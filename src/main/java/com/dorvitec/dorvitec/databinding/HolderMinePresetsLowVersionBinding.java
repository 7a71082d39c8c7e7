/*
 * Maps R.layout.holder_mine_presets_low_version onto two typed fields and its root. inflate builds
 * the layout unattached, optionally adds it to the parent, and calls bind, which checks three
 * child ids and throws NullPointerException naming the first missing one.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.android.widget.BaseShapeableImageView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderMinePresetsLowVersionBinding implements ViewBinding {
    public final BaseShapeableImageView iconImage;
    public final ConstraintLayout root;
    public final DorvitecFontText valueText;

    public HolderMinePresetsLowVersionBinding(ConstraintLayout constraintLayout, BaseShapeableImageView baseShapeableImageView, DorvitecFontText dorvitecFontText) {
        this.root = constraintLayout;
        this.iconImage = baseShapeableImageView;
        this.valueText = dorvitecFontText;
    }

    /**
     * 2131362421 must exist but is not kept; 2131362422 becomes iconImage and 2131362915
     * valueText. Unlike the full presets layout there is no name, unit or Barrier lookup.
     */
    public static HolderMinePresetsLowVersionBinding bind(View view) {
        // i holds the id being looked up, reported if that view is missing
        int i = 2131362421;
        if (ViewBindings.findChildViewById(view, 2131362421) != null) {
            i = 2131362422;
            BaseShapeableImageView baseShapeableImageView = (BaseShapeableImageView) ViewBindings.findChildViewById(view, 2131362422);
            if (baseShapeableImageView != null) {
                i = 2131362915;
                DorvitecFontText dorvitecFontText = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362915);
                if (dorvitecFontText != null) {
                    // Throws ClassCastException if view is not a ConstraintLayout.
                    return new HolderMinePresetsLowVersionBinding((ConstraintLayout) view, baseShapeableImageView, dorvitecFontText);
                }
            }
        }
        // i names the lookup that returned null, for example 2131362422 when the icon is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static HolderMinePresetsLowVersionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderMinePresetsLowVersionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // A null viewGroup is fine unless attachToParent is true, where addView needs it.
        View inflate = layoutInflater.inflate(R.layout.holder_mine_presets_low_version, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
