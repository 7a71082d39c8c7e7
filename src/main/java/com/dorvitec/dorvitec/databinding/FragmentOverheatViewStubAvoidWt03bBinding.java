/*
 * Inflates layout resource 2131558529 with a ConstraintLayout root and checks, before returning a
 * binding, that seventeen children exist: text views, buttons, images, guidelines, a nested
 * ConstraintLayout and a Space. Either inflate overload hands the new root to bind. bind looks up
 * each child id in ascending order and throws on the first miss. These ids match the ones checked
 * by the other overheat bindings here, and only the layout resource differs. The binding itself
 * keeps only the root.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class FragmentOverheatViewStubAvoidWt03bBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Assigns the root as given; the child checks happen only in bind.
     */
    public FragmentOverheatViewStubAvoidWt03bBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching, so the root comes back
     * detached.
     */
    @NonNull
    public static FragmentOverheatViewStubAvoidWt03bBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only while attachToParent is false, since it is used to add the view
     * otherwise.
     */
    @NonNull
    public static FragmentOverheatViewStubAvoidWt03bBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false here, the parent only supplies layout params and the view is not added;
        // attaching happens below when requested.
        View root = inflater.inflate(2131558529, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails with ClassCastException if the root is not a ConstraintLayout. Fails with
     * NullPointerException naming the first missing child id.
     */
    @NonNull
    public static FragmentOverheatViewStubAvoidWt03bBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so leaving the block by break carries the failing id.
        // If desc2 is the first missing view, id is 2131361936 at exit.
        missingId: {
            id = 2131361933;
            // The lookup covers rootView's children and returns null when none matches. The cast
            // to the declared class throws ClassCastException when the id belongs to a view of
            // another type.
            DorvitecFontText btn2 = ViewBindings.findChildViewById(rootView, id);
            if (btn2 == null) {
                break missingId;
            }

            id = 2131361934;
            DorvitecFontButton btn3 = ViewBindings.findChildViewById(rootView, id);
            if (btn3 == null) {
                break missingId;
            }

            id = 2131361935;
            DorvitecFontButton btn4 = ViewBindings.findChildViewById(rootView, id);
            if (btn4 == null) {
                break missingId;
            }

            id = 2131361936;
            DorvitecFontText desc2 = ViewBindings.findChildViewById(rootView, id);
            if (desc2 == null) {
                break missingId;
            }

            id = 2131361937;
            AppCompatImageView descImage1 = ViewBindings.findChildViewById(rootView, id);
            if (descImage1 == null) {
                break missingId;
            }

            id = 2131361938;
            AppCompatImageView descImage2 = ViewBindings.findChildViewById(rootView, id);
            if (descImage2 == null) {
                break missingId;
            }

            id = 2131361939;
            AppCompatImageView descImage3 = ViewBindings.findChildViewById(rootView, id);
            if (descImage3 == null) {
                break missingId;
            }

            id = 2131361940;
            Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
            if (guideline1 == null) {
                break missingId;
            }

            id = 2131361941;
            Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = 2131361942;
            Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
            if (guideline3 == null) {
                break missingId;
            }

            id = 2131361943;
            Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
            if (guideline4 == null) {
                break missingId;
            }

            id = 2131361944;
            ConstraintLayout lv = ViewBindings.findChildViewById(rootView, id);
            if (lv == null) {
                break missingId;
            }

            id = 2131361945;
            AppCompatImageView lvBg = ViewBindings.findChildViewById(rootView, id);
            if (lvBg == null) {
                break missingId;
            }

            id = 2131361946;
            DorvitecFontText lvNumber = ViewBindings.findChildViewById(rootView, id);
            if (lvNumber == null) {
                break missingId;
            }

            id = 2131361947;
            Space space1 = ViewBindings.findChildViewById(rootView, id);
            if (space1 == null) {
                break missingId;
            }

            id = 2131361948;
            AppCompatImageView stvBg = ViewBindings.findChildViewById(rootView, id);
            if (stvBg == null) {
                break missingId;
            }

            id = 2131361949;
            DorvitecFontText stvNumber = ViewBindings.findChildViewById(rootView, id);
            if (stvNumber == null) {
                break missingId;
            }

            // Only reached when every lookup found its view.
            return new FragmentOverheatViewStubAvoidWt03bBinding((ConstraintLayout) rootView);
        }
        // The numeric id becomes its resource name so that the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
