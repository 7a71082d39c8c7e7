/*
 * Binds the fragment_bt_find_devices layout. bind looks up eight child views in ascending id order
 * and throws with the resource name of the first one absent. Otherwise it passes six of them, with
 * the ConstraintLayout root, to the constructor, which stores them in public fields.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitec.module.android.widget.BaseProgressBar;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontTextLink;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentBtFindDevicesBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final DorvitecFontText devicesTip;

    public final RecyclerView devicesRcv;

    public final DorvitecFontButton devicesRefreshSearchBtn;

    public final AppCompatImageView devicesUnableConnectHelp;

    public final BaseProgressBar devicesProgress;

    public final DorvitecFontTextLink devicesUnableConnectLink;

    /**
     * Arguments are stored by position. The progress bar comes last and lands in devicesProgress,
     * even though that field is declared before devicesUnableConnectLink.
     */
    public FragmentBtFindDevicesBinding(ConstraintLayout rootView, DorvitecFontText text, RecyclerView recyclerView,
            DorvitecFontButton button, AppCompatImageView icon, DorvitecFontTextLink link,
            BaseProgressBar progressBar) {
        this.root = rootView;
        this.devicesTip = text;
        this.devicesRcv = recyclerView;
        this.devicesRefreshSearchBtn = button;
        this.devicesUnableConnectHelp = icon;
        this.devicesUnableConnectLink = link;
        this.devicesProgress = progressBar;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static FragmentBtFindDevicesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBtFindDevicesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bt_find_devices, parent, false);
        // With attachToParent true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBtFindDevicesBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362142;
            DorvitecFontText icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131362145;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131362146;
            // The DorvitecFontButton found here reaches devicesRefreshSearchBtn through the
            // constructor's button parameter.
            DorvitecFontButton text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = 2131362147;
            DorvitecFontText text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = 2131362148;
            AppCompatImageView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = 2131362149;
            DorvitecFontTextLink text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = 2131362670;
            // This BaseProgressBar goes to the constructor's last parameter, progressBar, and is
            // stored in devicesProgress.
            BaseProgressBar text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            id = 2131362733;
            DorvitecFontText text6 = ViewBindings.findChildViewById(rootView, id);
            if (text6 == null) {
                break missingId;
            }

            // Arguments follow constructor order. icon fills text and so devicesTip, text3 fills
            // icon and so devicesUnableConnectHelp, and text4 fills link and so
            // devicesUnableConnectLink.
            return new FragmentBtFindDevicesBinding((ConstraintLayout) rootView, icon, recyclerView,
                        text1, text3, text4, text5);
        }
        // id holds the last id tried, so the message names the first view found missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
