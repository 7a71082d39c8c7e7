package com.dorvitec.module.imageprocessor.databinding;

import U1.b_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.imageprocessor.R$id;
import com.dorvitec.module.imageprocessor.R$layout;

import e1.a_2;

/**
 * This binding keeps only the root. The six child views are verified at bind time but not exposed
 * as fields.
 */
public final class CropCircleLayoutBinding implements a_2 {
    public final RelativeLayout rootView;

    public CropCircleLayoutBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static CropCircleLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CropCircleLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so bind runs on the view itself. Passing attachToParent
        // true with a null parent throws NullPointerException.
        View root = inflater.inflate(R$layout.crop_circle_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CropCircleLayoutBinding bind(View rootView) {
        // id tracks the current lookup so the thrown message names the first view not found.
        int id = R$id.back;
        if (((AppCompatImageView) b_2.b(rootView, id)) != null) {
            id = R$id.fcv;
            if (((FragmentContainerView) b_2.b(rootView, id)) != null) {
                id = R$id.fcvHost;
                if (((FrameLayout) b_2.b(rootView, id)) != null) {
                    id = R$id.save2Btn;
                    if (((DorvitecFontButton) b_2.b(rootView, id)) != null) {
                        id = R$id.saveBtn;
                        if (((DorvitecFontButton) b_2.b(rootView, id)) != null) {
                            id = R$id.titleHost;
                            if (((LinearLayout) b_2.b(rootView, id)) != null) {
                                // Throws ClassCastException if the layout root is not a
                                // RelativeLayout.
                                return new CropCircleLayoutBinding((RelativeLayout) rootView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
