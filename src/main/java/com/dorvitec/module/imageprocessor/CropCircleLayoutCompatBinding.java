/*
 * Inflates the crop_circle_layout layout and binds it. inflate builds the view tree, and bind
 * looks up six child views by id and fails fast when any is missing. The result keeps the root
 * plus five of those children as public fields. Callers can either inflate a new tree or pass an
 * already inflated root to bind, and both routes go through the same checks.
 */
package com.dorvitec.module.imageprocessor;

import app.config.AppGlobals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class CropCircleLayoutCompatBinding implements ViewBinding {
    public final AppCompatImageView backButton;
    public final FragmentContainerView fragmentContainer;
    public final FrameLayout fragmentHost;
    /**
     * save2Button and saveButton share one type, so only the constructor's argument order ties
     * each field to its id, save2Btn and saveBtn.
     */
    public final DorvitecFontButton save2Button;
    public final DorvitecFontButton saveButton;
    public final RelativeLayout root;

    public CropCircleLayoutCompatBinding(RelativeLayout rootView, AppCompatImageView backButton, FragmentContainerView fragmentContainer, FrameLayout fragmentHost, DorvitecFontButton save2Button, DorvitecFontButton saveButton) {
        this.root = rootView;
        this.backButton = backButton;
        this.fragmentContainer = fragmentContainer;
        this.fragmentHost = fragmentHost;
        this.save2Button = save2Button;
        this.saveButton = saveButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static CropCircleLayoutCompatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null or addView throws. The view is inflated
     * with attachToRoot false, so the parent only lends layout params, and it is then added by
     * hand.
     */
    public static CropCircleLayoutCompatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layoutId = R.layout.crop_circle_layout;
        // Reading the field makes sure AppGlobals is initialized before inflating.
        AppGlobals globals = AppGlobals.INSTANCE;
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up back, fcv, fcvHost, save2Btn, saveBtn and titleHost in that order, and id always
     * holds the one just looked up; if fcvHost is absent, the exception names fcvHost even though
     * back and fcv were found.
     */
    public static CropCircleLayoutCompatBinding bind(View rootView) {
        int id = R.id.back;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (appCompatImageView != null) {
            id = R.id.fcv;
            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView != null) {
                id = R.id.fcvHost;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (frameLayout != null) {
                    id = R.id.save2Btn;
                    DorvitecFontButton dorvitecFontButton = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
                    if (dorvitecFontButton != null) {
                        id = R.id.saveBtn;
                        DorvitecFontButton dorvitecFontButton2 = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
                        if (dorvitecFontButton2 != null) {
                            // titleHost is checked for presence only and is not kept in the
                            // binding.
                            id = R.id.titleHost;
                            if (((LinearLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                                // rootView must be a RelativeLayout; any other root type throws
                                // ClassCastException here, after all six lookups have succeeded.
                                return new CropCircleLayoutCompatBinding((RelativeLayout) rootView, appCompatImageView, fragmentContainerView, frameLayout, dorvitecFontButton, dorvitecFontButton2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
