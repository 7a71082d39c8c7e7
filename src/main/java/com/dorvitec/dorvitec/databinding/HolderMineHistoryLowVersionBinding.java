/*
 * Maps the views of R.layout.holder_mine_history_low_version onto typed final fields. inflate
 * builds the layout unattached, optionally adds it to a parent and passes the root to bind. bind
 * requires four child ids under a ConstraintLayout root and throws NullPointerException naming the
 * first one missing.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorvitec.module.android.widget.BaseShapeableImageView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderMineHistoryLowVersionBinding implements ViewBinding {
    public final BaseShapeableImageView baseImageView;
    public final ShapeableImageView imageView;
    public final ConstraintLayout root;
    public final DorvitecFontText subtitleText;
    public final DorvitecFontText titleText;

    public HolderMineHistoryLowVersionBinding(ConstraintLayout constraintLayout, ShapeableImageView shapeableImageView, BaseShapeableImageView baseShapeableImageView, DorvitecFontText dorvitecFontText, DorvitecFontText dorvitecFontText2) {
        this.root = constraintLayout;
        this.imageView = shapeableImageView;
        this.baseImageView = baseShapeableImageView;
        this.titleText = dorvitecFontText;
        this.subtitleText = dorvitecFontText2;
    }

    /**
     * Shares 2131362420, 2131362421, 2131362422 and 2131362904 with the history layout, but casts
     * 2131362422 to BaseShapeableImageView and reads the subtitle from 2131362916 instead of
     * 2131362915. 2131362421 is only checked for presence.
     */
    public static HolderMineHistoryLowVersionBinding bind(View view) {
        // i holds the id being looked up, reported if that view is missing
        int i = 2131362420;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362420);
        if (shapeableImageView != null) {
            i = 2131362421;
            if (ViewBindings.findChildViewById(view, 2131362421) != null) {
                i = 2131362422;
                BaseShapeableImageView baseShapeableImageView = (BaseShapeableImageView) ViewBindings.findChildViewById(view, 2131362422);
                if (baseShapeableImageView != null) {
                    i = 2131362904;
                    DorvitecFontText dorvitecFontText = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362904);
                    if (dorvitecFontText != null) {
                        i = 2131362916;
                        DorvitecFontText dorvitecFontText2 = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362916);
                        if (dorvitecFontText2 != null) {
                            // 2131362420 becomes imageView, 2131362422 baseImageView, 2131362904
                            // titleText and 2131362916 subtitleText; a root that is not a
                            // ConstraintLayout throws ClassCastException.
                            return new HolderMineHistoryLowVersionBinding((ConstraintLayout) view, shapeableImageView, baseShapeableImageView, dorvitecFontText, dorvitecFontText2);
                        }
                    }
                }
            }
        }
        // Names the id last assigned to i, which is the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static HolderMineHistoryLowVersionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderMineHistoryLowVersionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only lends layout params; when attachToParent is true it must be non-null for
        // addView.
        View inflate = layoutInflater.inflate(R.layout.holder_mine_history_low_version, viewGroup, false);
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
