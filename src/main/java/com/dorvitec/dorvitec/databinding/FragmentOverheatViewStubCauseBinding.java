/*
 * Inflates layout resource 2131558532 with a ConstraintLayout root and checks that eight children
 * exist before returning a binding. Either inflate overload passes the root to bind, which tries
 * the ids in ascending order and throws on the first miss. Two of the children, btn1 and
 * descImage2, are looked up as plain View, so any view class satisfies them. The other six must
 * have their declared types. Only the root is kept.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class FragmentOverheatViewStubCauseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public FragmentOverheatViewStubCauseBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOverheatViewStubCauseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null. When attaching is off, parent only
     * shapes the root's layout params.
     */
    @NonNull
    public static FragmentOverheatViewStubCauseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558532, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException for a non-ConstraintLayout root. Throws NullPointerException
     * carrying the resource name of the first missing child.
     */
    @NonNull
    public static FragmentOverheatViewStubCauseBinding bind(@NonNull View rootView) {
        int id;
        // Each id is set before its lookup, so a break reports that id. For example, if title is
        // absent, id is 2131362022.
        missingId: {
            id = 2131362015;
            // Typed as View, so this lookup fails only when the id is absent, never on the view's
            // class.
            View btn1 = ViewBindings.findChildViewById(rootView, id);
            if (btn1 == null) {
                break missingId;
            }

            id = 2131362016;
            // Typed as DorvitecFontText, so a view of another class with this id throws
            // ClassCastException instead of breaking out.
            DorvitecFontText btn2 = ViewBindings.findChildViewById(rootView, id);
            if (btn2 == null) {
                break missingId;
            }

            id = 2131362017;
            DorvitecFontButton btn3 = ViewBindings.findChildViewById(rootView, id);
            if (btn3 == null) {
                break missingId;
            }

            id = 2131362018;
            DorvitecFontText btn4 = ViewBindings.findChildViewById(rootView, id);
            if (btn4 == null) {
                break missingId;
            }

            id = 2131362019;
            AppCompatImageView descImage1 = ViewBindings.findChildViewById(rootView, id);
            if (descImage1 == null) {
                break missingId;
            }

            id = 2131362020;
            View descImage2 = ViewBindings.findChildViewById(rootView, id);
            if (descImage2 == null) {
                break missingId;
            }

            id = 2131362021;
            DorvitecFontText stvNumber = ViewBindings.findChildViewById(rootView, id);
            if (stvNumber == null) {
                break missingId;
            }

            id = 2131362022;
            DorvitecFontText title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only once all eight lookups are non-null.
            return new FragmentOverheatViewStubCauseBinding((ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
