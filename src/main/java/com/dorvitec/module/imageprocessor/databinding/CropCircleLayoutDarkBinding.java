/*
 * Binds the crop_circle_layout_dark layout and keeps only its root. It rejects the layout unless
 * it holds all six children that the crop_circle_layout binding also requires, so both layouts
 * must keep the same ids. Both inflate overloads end in bind, and the one-argument form inflates
 * without a parent.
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

public final class CropCircleLayoutDarkBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public CropCircleLayoutDarkBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static CropCircleLayoutDarkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CropCircleLayoutDarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent here only supplies layout params; the view is attached by addView
        // afterwards, which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.crop_circle_layout_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CropCircleLayoutDarkBinding bind(View rootView) {
        int id = R.id.back;
        // id is reassigned before each lookup and is what the exception reports; if back itself is
        // missing, the message names back and no other lookups run.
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
                                // The root is kept as a RelativeLayout, and a root of another type
                                // fails this cast only after all six lookups pass.
                                return new CropCircleLayoutDarkBinding((RelativeLayout) rootView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
