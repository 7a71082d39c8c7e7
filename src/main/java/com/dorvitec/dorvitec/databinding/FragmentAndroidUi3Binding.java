/*
 * Builds the view binding for fragment_android_ui3. inflate creates the view tree, and bind
 * confirms that four DorvitecFontEdit inputs and four BaseTextInputLayout wrappers are present,
 * throwing on the first one missing. Only the NestedScrollView root is kept on the binding.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.dorvitec.module.android.widget.BaseTextInputLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontEdit;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentAndroidUi3Binding implements ViewBinding {
    public final NestedScrollView root;

    public FragmentAndroidUi3Binding(NestedScrollView rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static FragmentAndroidUi3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAndroidUi3Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. With attachToParent true it must not be
        // null, since addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_android_ui3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAndroidUi3Binding bind(View rootView) {
        int id;
        // Lookups run through the inputs first, then the layouts. A break leaves id set to the
        // failed lookup, so the message below names that view.
        missingId: {
            id = 2131362183;
            DorvitecFontEdit input1 = ViewBindings.findChildViewById(rootView, id);
            if (input1 == null) {
                break missingId;
            }

            id = 2131362184;
            DorvitecFontEdit input2 = ViewBindings.findChildViewById(rootView, id);
            if (input2 == null) {
                break missingId;
            }

            id = 2131362185;
            DorvitecFontEdit input3 = ViewBindings.findChildViewById(rootView, id);
            if (input3 == null) {
                break missingId;
            }

            id = 2131362186;
            DorvitecFontEdit input4 = ViewBindings.findChildViewById(rootView, id);
            if (input4 == null) {
                break missingId;
            }

            id = 2131362389;
            BaseTextInputLayout layout1 = ViewBindings.findChildViewById(rootView, id);
            if (layout1 == null) {
                break missingId;
            }

            id = 2131362390;
            BaseTextInputLayout layout2 = ViewBindings.findChildViewById(rootView, id);
            if (layout2 == null) {
                break missingId;
            }

            id = 2131362391;
            BaseTextInputLayout layout3 = ViewBindings.findChildViewById(rootView, id);
            if (layout3 == null) {
                break missingId;
            }

            id = 2131362392;
            BaseTextInputLayout layout4 = ViewBindings.findChildViewById(rootView, id);
            if (layout4 == null) {
                break missingId;
            }

            // Reached only after all eight views were found. The cast throws ClassCastException if
            // the root is not a NestedScrollView.
            return new FragmentAndroidUi3Binding((NestedScrollView) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the resource name of the first view found missing, for example an
        // input if input3 is absent, before any layout is checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
