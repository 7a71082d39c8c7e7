/*
 * Binds the crop_circle_layout layout but keeps only its root. It runs the same six child lookups
 * as the full binding, so a layout lacking any of them is rejected, yet it exposes none of the
 * children. Both inflate overloads end in bind, and the one-argument form inflates without a
 * parent.
 */
package com.dorvitec.module.imageprocessor.databinding;

import com.dorvitec.module.imageprocessor.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;

import androidx.viewbinding.ViewBinding;

public final class CropCircleLayoutBinding implements ViewBinding {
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
        // The view is inflated with attachToRoot false and added afterwards, so attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.crop_circle_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CropCircleLayoutBinding bind(View rootView) {
        int id = R.id.back;
        // Each lookup overwrites id before it runs, so the thrown message names the first missing
        // view; for example, a missing saveBtn gives its resource name even though save2Btn was
        // found.
        if (((AppCompatImageView) ViewBindings.findChildViewById(rootView, id)) != null) {
            id = R.id.fcv;
            if (((FragmentContainerView) ViewBindings.findChildViewById(rootView, id)) != null) {
                id = R.id.fcvHost;
                if (((FrameLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                    id = R.id.save2Btn;
                    if (((DorvitecFontButton) ViewBindings.findChildViewById(rootView, id)) != null) {
                        id = R.id.saveBtn;
                        if (((DorvitecFontButton) ViewBindings.findChildViewById(rootView, id)) != null) {
                            id = R.id.titleHost;
                            if (((LinearLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                                // The cast needs a RelativeLayout root; otherwise a
                                // ClassCastException follows the successful checks.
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
