/*
 * Binds the fragment_bt_connecting layout and exposes fifteen child views as public fields next to
 * the ConstraintLayout root. bind looks up each view by id in a fixed order and throws with the
 * resource name of the first absent one. When all are found, it passes them to the constructor,
 * which stores them; the field each view ends up in depends only on where it sits in that call.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontTextLink;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentBtConnectingBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * Filled from the first lookup, the DorvitecFontButton held in button.
     */
    public final DorvitecFontButton bottomFailExit;

    /**
     * A ConstraintLayout Group, so changing its visibility shows or hides all the views it
     * references together. It is filled from the second lookup.
     */
    public final Group bottomFail;

    public final DorvitecFontButton bottomFailRetry;

    public final DorvitecFontButton bottomSuccessDone;

    public final DorvitecFontButton bottomSuccessExtendWarranty;

    public final LinearProgressIndicator connectProgress;

    public final DorvitecFontText connectProgressHint;

    public final ShapeableImageView deviceImage;

    public final AppCompatImageView deviceNameEditIcon;

    public final DorvitecFontText resultTitle;

    public final ShapeableImageView resultIcon;

    public final AppCompatImageView unableConnectHelp;

    public final DorvitecFontText deviceNameTv;

    public final DorvitecFontTextLink unableConnectWifi;

    public final DorvitecFontText resultMessage;

    /**
     * Arguments are stored by position, not by parameter name: the fields carry the names the
     * pairing pages read, in the order bind looks the views up.
     */
    public FragmentBtConnectingBinding(ConstraintLayout rootView, DorvitecFontButton button,
            Group button1, DorvitecFontButton button2, DorvitecFontButton group,
            DorvitecFontButton button3, LinearProgressIndicator progressIndicator, DorvitecFontText image,
            DorvitecFontText icon, ShapeableImageView text, AppCompatImageView text1,
            DorvitecFontText text2, ShapeableImageView image1, DorvitecFontText icon1,
            AppCompatImageView link, DorvitecFontTextLink text3) {
        this.root = rootView;
        this.bottomFailExit = button;
        this.bottomFail = button1;
        this.bottomFailRetry = button2;
        this.bottomSuccessDone = group;
        this.bottomSuccessExtendWarranty = button3;
        this.connectProgress = progressIndicator;
        this.connectProgressHint = image;
        // icon receives text1, the eighth lookup, so resultTitle holds that DorvitecFontText. The
        // seventh lookup, text, goes to connectProgressHint through image.
        this.resultTitle = icon;
        // Takes the parameter named text, which bind fills with text2, the ShapeableImageView from
        // the ninth lookup.
        this.deviceImage = text;
        this.deviceNameEditIcon = text1;
        this.deviceNameTv = text2;
        this.resultIcon = image1;
        // Comes from icon1, which bind fills with text6, the thirteenth lookup.
        this.resultMessage = icon1;
        // link receives text7, the AppCompatImageView, and the next line's text3 receives text8,
        // the DorvitecFontTextLink.
        this.unableConnectHelp = link;
        this.unableConnectWifi = text3;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static FragmentBtConnectingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBtConnectingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bt_connecting, parent, false);
        // With attachToParent true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBtConnectingBinding bind(View rootView) {
        int id;
        // Every null lookup breaks straight to the throw below, skipping the constructor call, so
        // a binding never holds a null field.
        missingId: {
            id = 2131361962;
            DorvitecFontButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131361963;
            // The generic result is cast to Group at this assignment, so a view of another type
            // with this id throws ClassCastException instead of breaking out.
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = 2131361964;
            DorvitecFontButton group1 = ViewBindings.findChildViewById(rootView, id);
            if (group1 == null) {
                break missingId;
            }

            id = 2131361968;
            DorvitecFontButton group2 = ViewBindings.findChildViewById(rootView, id);
            if (group2 == null) {
                break missingId;
            }

            id = 2131361969;
            DorvitecFontButton group3 = ViewBindings.findChildViewById(rootView, id);
            if (group3 == null) {
                break missingId;
            }

            id = 2131362069;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = 2131362070;
            DorvitecFontText text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = 2131362117;
            DorvitecFontText text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = 2131362123;
            ShapeableImageView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = 2131362137;
            AppCompatImageView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = 2131362138;
            DorvitecFontText text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = 2131362628;
            ShapeableImageView text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            id = 2131362880;
            DorvitecFontText text6 = ViewBindings.findChildViewById(rootView, id);
            if (text6 == null) {
                break missingId;
            }

            id = 2131362933;
            AppCompatImageView text7 = ViewBindings.findChildViewById(rootView, id);
            if (text7 == null) {
                break missingId;
            }

            id = 2131362934;
            DorvitecFontTextLink text8 = ViewBindings.findChildViewById(rootView, id);
            if (text8 == null) {
                break missingId;
            }

            // Views are passed in lookup order. For example, group1 becomes button1, text2 becomes
            // image, text6 becomes text3 and text8 becomes link. Neighbours of the same type, such
            // as the DorvitecFontButton views, could be swapped here without a compile error.
            return new FragmentBtConnectingBinding((ConstraintLayout) rootView, button, group, group1,
                        group2, group3, progressIndicator, text, text1,
                        text2, text3, text4, text5,
                        text6, text7, text8);
        }
        // id still holds the lookup that returned null. For example, if text5 were absent, the
        // message names the twelfth id and the three later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
