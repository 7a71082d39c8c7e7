/*
 * Inflates layout resource 2131558530, expected to have a ConstraintLayout root. It returns a
 * binding only if seventeen specific children are present, among them text views, buttons, images,
 * guidelines, a nested ConstraintLayout and a Space. Both inflate paths finish in bind, which
 * tries the child ids in ascending order and stops with an exception at the first one missing. The
 * ids are shared with the sibling overheat bindings, and the layout is the only difference.
 * Nothing but the root is kept in the binding.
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

public final class FragmentOverheatViewStubAvoidWt0405Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Keeps the root as passed. Children are verified only by bind, not here.
     */
    public FragmentOverheatViewStubAvoidWt0405Binding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Calls the three-argument form with a null parent and false, so the view is not attached
     * anywhere.
     */
    @NonNull
    public static FragmentOverheatViewStubAvoidWt0405Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, because addView is called on it.
     */
    @NonNull
    public static FragmentOverheatViewStubAvoidWt0405Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so LayoutInflater can create matching layout params. Because
        // the flag is false, the view is not added here.
        View root = inflater.inflate(2131558530, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casting the root to ConstraintLayout throws ClassCastException for any other root type. A
     * missing child throws NullPointerException with that child's resource name.
     */
    @NonNull
    public static FragmentOverheatViewStubAvoidWt0405Binding bind(@NonNull View rootView) {
        int id;
        // Every lookup is preceded by its id assignment, so after a break id holds the failing id.
        // For example, if guideline1 is the first absent view, id is 2131361940.
        missingId: {
            id = 2131361933;
            // Yields null when no child of rootView carries the id. A match of a different class
            // fails the cast with ClassCastException instead of taking the break.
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

            // Only runs once all seventeen views have been found.
            return new FragmentOverheatViewStubAvoidWt0405Binding((ConstraintLayout) rootView);
        }
        // Converts the id into its resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
