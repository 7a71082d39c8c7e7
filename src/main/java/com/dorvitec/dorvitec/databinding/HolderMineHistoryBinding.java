/*
 * Maps the views of R.layout.holder_mine_history onto typed final fields. Both inflate overloads
 * build the layout, optionally add it to a parent and pass the new root to bind, which can also be
 * called on an existing tree. bind searches the required child ids in a fixed order and either
 * returns a binding or throws NullPointerException naming the first id it could not find.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;
import com.dorvitec.ui.view.TagNameFontText;

import androidx.viewbinding.ViewBinding;

import eightbitlab.com.blurview.BlurView;

public final class HolderMineHistoryBinding implements ViewBinding {
    public final BlurView blurView;
    public final ShapeableImageView iconImage;
    public final ConstraintLayout root;
    public final DorvitecFontText subtitleText;
    public final TagNameFontText tagNameText;
    public final DorvitecFontText timeText;
    public final ShapeableImageView thumbnailImage;
    public final DorvitecFontText titleText;
    public final DorvitecFontText valueText;

    /**
     * The first ShapeableImageView becomes thumbnailImage and the second iconImage; the four
     * DorvitecFontText arguments become titleText, subtitleText, timeText and valueText in that
     * order.
     */
    public HolderMineHistoryBinding(ConstraintLayout constraintLayout, BlurView blurView, TagNameFontText tagNameFontText, ShapeableImageView shapeableImageView, ShapeableImageView shapeableImageView2, DorvitecFontText dorvitecFontText, DorvitecFontText dorvitecFontText2, DorvitecFontText dorvitecFontText3, DorvitecFontText dorvitecFontText4) {
        this.root = constraintLayout;
        this.blurView = blurView;
        this.tagNameText = tagNameFontText;
        this.thumbnailImage = shapeableImageView;
        this.iconImage = shapeableImageView2;
        this.titleText = dorvitecFontText;
        this.subtitleText = dorvitecFontText2;
        this.timeText = dorvitecFontText3;
        this.valueText = dorvitecFontText4;
    }

    /**
     * Each lookup sits inside the previous success, so the first missing id ends the search and
     * later ids are never looked up. Besides all nine ids being found, view itself must be a
     * ConstraintLayout or the final cast throws ClassCastException.
     */
    public static HolderMineHistoryBinding bind(View view) {
        // i holds the id being looked up, reported if that view is missing
        int i = 2131361959;
        // A view with this id but of another type throws ClassCastException here instead of the
        // missing-view error.
        BlurView blurView = (BlurView) ViewBindings.findChildViewById(view, 2131361959);
        if (blurView != null) {
            i = 2131362135;
            TagNameFontText tagNameFontText = (TagNameFontText) ViewBindings.findChildViewById(view, 2131362135);
            if (tagNameFontText != null) {
                i = 2131362420;
                ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362420);
                if (shapeableImageView != null) {
                    i = 2131362421;
                    // 2131362421, and the Barrier at 2131362485 below, only have to exist; neither
                    // is stored, so no field exposes them.
                    if (ViewBindings.findChildViewById(view, 2131362421) != null) {
                        i = 2131362422;
                        ShapeableImageView shapeableImageView2 = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362422);
                        if (shapeableImageView2 != null) {
                            i = 2131362485;
                            if (((Barrier) ViewBindings.findChildViewById(view, 2131362485)) != null) {
                                i = 2131362904;
                                DorvitecFontText dorvitecFontText = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362904);
                                if (dorvitecFontText != null) {
                                    i = 2131362915;
                                    DorvitecFontText dorvitecFontText2 = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362915);
                                    if (dorvitecFontText2 != null) {
                                        i = 2131362920;
                                        DorvitecFontText dorvitecFontText3 = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362920);
                                        if (dorvitecFontText3 != null) {
                                            i = 2131362925;
                                            DorvitecFontText dorvitecFontText4 = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362925);
                                            if (dorvitecFontText4 != null) {
                                                // 2131362420 becomes thumbnailImage, 2131362422
                                                // iconImage, 2131362904 titleText, 2131362915
                                                // subtitleText, 2131362920 timeText and 2131362925
                                                // valueText.
                                                return new HolderMineHistoryBinding((ConstraintLayout) view, blurView, tagNameFontText, shapeableImageView, shapeableImageView2, dorvitecFontText, dorvitecFontText2, dorvitecFontText3, dorvitecFontText4);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the failed lookup's id: if 2131362420 is absent, the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static HolderMineHistoryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderMineHistoryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false returns the root itself, which bind needs, while a
        // non-null viewGroup still supplies its layout params. With attachToParent true the view
        // is added by hand, so viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.holder_mine_history, viewGroup, false);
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
