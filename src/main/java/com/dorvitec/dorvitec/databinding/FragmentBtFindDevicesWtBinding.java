/*
 * Binds fragment_bt_find_devices_wt using the same seven ids, in the same order, as the first
 * seven lookups in FragmentBtFindDevicesBinding. The views are stored in fields named rootView,
 * text and progressBar where that class uses root, devicesTip and devicesProgress. bind throws
 * with the resource name of the first absent id. Otherwise it passes six of the found views to the
 * constructor along with the ConstraintLayout root.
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

public final class FragmentBtFindDevicesWtBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is named rootView here, unlike the root field in the other bindings,
     * so callers reach it by that name.
     */
    public final ConstraintLayout rootView;

    public final DorvitecFontText text;

    public final RecyclerView devicesRcv;

    public final DorvitecFontButton devicesRefreshSearchBtn;

    public final AppCompatImageView devicesUnableConnectHelp;

    public final DorvitecFontTextLink devicesUnableConnectLink;

    public final BaseProgressBar progressBar;

    /**
     * Arguments are stored in declared order. The DorvitecFontText passed first goes to text, and
     * the BaseProgressBar passed last goes to progressBar.
     */
    public FragmentBtFindDevicesWtBinding(ConstraintLayout rootView, DorvitecFontText icon,
            RecyclerView recyclerView, DorvitecFontButton text1,
            AppCompatImageView text3, DorvitecFontTextLink text4, BaseProgressBar text5) {
        this.rootView = rootView;
        this.text = icon;
        this.devicesRcv = recyclerView;
        this.devicesRefreshSearchBtn = text1;
        this.devicesUnableConnectHelp = text3;
        this.devicesUnableConnectLink = text4;
        this.progressBar = text5;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentBtFindDevicesWtBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBtFindDevicesWtBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params. With attachToParent true it must not be null,
        // because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_bt_find_devices_wt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBtFindDevicesWtBinding bind(View rootView) {
        int id;
        // Each null lookup breaks to the throw below with id left at that lookup, so no later
        // lookup runs and no binding is built.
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
            BaseProgressBar text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            // Passes icon, recyclerView, text1, text3, text4 and text5 in constructor order. For
            // example, text4, the DorvitecFontTextLink, fills devicesUnableConnectLink.
            return new FragmentBtFindDevicesWtBinding((ConstraintLayout) rootView, icon, recyclerView,
                        text1, text3, text4, text5);
        }
        // getResourceName turns the id that failed into its package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
