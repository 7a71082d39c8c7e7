/*
 * Maps the views of R.layout.holder_mine_presets onto typed final fields. An inflate overload
 * builds the layout unattached, adds it to the parent when asked, and passes the root to bind.
 * bind requires seven child ids, keeps five of them plus the ConstraintLayout root, and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.android.widget.BaseShapeableImageView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holder for R.layout.holder_mine_presets. Here 2131362135 is cast to DorvitecFontText, while the
 * history layout casts the same id to TagNameFontText.
 */
public final class HolderMinePresetsBinding implements ViewBinding {
    public final BaseShapeableImageView iconImage;
    public final DorvitecFontText nameText;
    public final ConstraintLayout root;
    public final DorvitecFontText unitText;
    public final DorvitecFontText valueText;
    public final DorvitecFontText valueTopText;

    /**
     * After name and icon, the three trailing DorvitecFontText arguments are value, unit and
     * valueTop. bind supplies them from 2131362915, 2131362917 and 2131362925 in that order.
     */
    public HolderMinePresetsBinding(ConstraintLayout constraintLayout, DorvitecFontText dorvitecFontText, BaseShapeableImageView baseShapeableImageView, DorvitecFontText dorvitecFontText2, DorvitecFontText dorvitecFontText3, DorvitecFontText dorvitecFontText4) {
        this.root = constraintLayout;
        this.nameText = dorvitecFontText;
        this.iconImage = baseShapeableImageView;
        this.valueText = dorvitecFontText2;
        this.unitText = dorvitecFontText3;
        this.valueTopText = dorvitecFontText4;
    }

    /**
     * The search stops at the first null, so later ids are never looked up. A view that is found
     * but has another type throws ClassCastException at its cast instead.
     */
    public static HolderMinePresetsBinding bind(View view) {
        // i holds the id being looked up, reported if that view is missing
        int i = 2131362135;
        DorvitecFontText dorvitecFontText = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362135);
        if (dorvitecFontText != null) {
            i = 2131362421;
            // 2131362421 and the Barrier at 2131362485 are required but not kept, so removing them
            // from the layout makes bind fail.
            if (ViewBindings.findChildViewById(view, 2131362421) != null) {
                i = 2131362422;
                BaseShapeableImageView baseShapeableImageView = (BaseShapeableImageView) ViewBindings.findChildViewById(view, 2131362422);
                if (baseShapeableImageView != null) {
                    i = 2131362485;
                    if (((Barrier) ViewBindings.findChildViewById(view, 2131362485)) != null) {
                        i = 2131362915;
                        DorvitecFontText dorvitecFontText2 = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362915);
                        if (dorvitecFontText2 != null) {
                            i = 2131362917;
                            DorvitecFontText dorvitecFontText3 = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362917);
                            if (dorvitecFontText3 != null) {
                                i = 2131362925;
                                DorvitecFontText dorvitecFontText4 = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362925);
                                if (dorvitecFontText4 != null) {
                                    // 2131362135 becomes nameText and 2131362422 iconImage, and
                                    // the trailing three follow the constructor comment. view must
                                    // be a ConstraintLayout or this cast throws.
                                    return new HolderMinePresetsBinding((ConstraintLayout) view, dorvitecFontText, baseShapeableImageView, dorvitecFontText2, dorvitecFontText3, dorvitecFontText4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the null lookup; for example, a missing 2131362917 yields a message
        // naming that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static HolderMinePresetsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderMinePresetsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true with a null viewGroup fails at addView; with false, a null parent is
        // allowed.
        View inflate = layoutInflater.inflate(R.layout.holder_mine_presets, viewGroup, false);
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
