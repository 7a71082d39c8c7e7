/*
 * Inflates layout resource 2131558534, whose root must be a BaseLinearLayout, and binds a submit
 * button and an email-input section. The email section is located by id and then wrapped in its
 * own HolderInputEmailBinding, so the field exposes that nested binding rather than a raw view.
 * bind checks three ids in ascending order and throws on the first that is missing, and both
 * inflate overloads go through it.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class FragmentResetPasswordBinding implements ViewBinding {
    @NonNull
    public final BaseLinearLayout rootView;

    /**
     * Holds the nested binding built from the view found under id 2131362434, not the view itself.
     */
    @NonNull
    public final HolderInputEmailBinding emailInput;

    @NonNull
    public final DorvitecFontButton submitButton;

    /**
     * submitButton comes before emailInput here, the reverse of the field declaration order.
     */
    public FragmentResetPasswordBinding(@NonNull BaseLinearLayout rootView,
            @NonNull DorvitecFontButton submitButton, @NonNull HolderInputEmailBinding emailInput) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent. Otherwise parent only informs the root's
     * layout params.
     */
    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558534, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if the root is not a BaseLinearLayout. Throws NullPointerException
     * naming the first missing id.
     */
    @NonNull
    public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so a break reports the id that failed. For example, a
        // missing submit button leaves id at 2131361985.
        missingId: {
            id = 2131361985;
            DorvitecFontButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = 2131362434;
            View emailInputView = ViewBindings.findChildViewById(rootView, id);
            if (emailInputView == null) {
                break missingId;
            }
            // The nested bind runs only after the included view was found, so it always receives a
            // non-null view.
            HolderInputEmailBinding emailInput = HolderInputEmailBinding.bind(emailInputView);

            id = 2131362926;
            DorvitecFontText textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            return new FragmentResetPasswordBinding((BaseLinearLayout) rootView, submitButton, emailInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
