/*
 * Binds the fragment_android_ui layout, whose LinearLayout root must hold a DorvitecTabLayout, a
 * plain View and a ViewPager2. bind checks for them in that order and throws with the resource
 * name of the first one missing. Only the root is kept on the binding.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.dorvitec.module.base.dorvitec.view.DorvitecTabLayout;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentAndroidUiBinding implements ViewBinding {
    public final LinearLayout root;

    public FragmentAndroidUiBinding(LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static FragmentAndroidUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAndroidUiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null because addView is called on it;
        // otherwise it only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_android_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAndroidUiBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362814;
            DorvitecTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = 2131362816;
            // Looked up as a plain View, so a view of any type with this id passes the check.
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = 2131362952;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }

            return new FragmentAndroidUiBinding((LinearLayout) rootView);
        }
        // Reached only through a break, with id still holding the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
