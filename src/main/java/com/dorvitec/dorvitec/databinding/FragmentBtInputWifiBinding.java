/*
 * Binds fragment_bt_input_wifi, whose LinearLayout root holds a button, a text view and two
 * included layouts. The root of each included layout is found by id and wrapped by its own binding
 * class's bind, and the binding keeps those nested bindings as fields. A missing view stops bind,
 * which throws with that view's resource name.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentBtInputWifiBinding implements ViewBinding {
    public final LinearLayout root;

    public final DorvitecFontButton button;

    /**
     * Built by HolderInputPasswordBinding.bind from the view found under its id in this layout.
     */
    public final HolderInputPasswordBinding passwordBinding;

    public final HolderInputNormalHasIconBinding normalIconBinding;

    public final DorvitecFontText text;

    public FragmentBtInputWifiBinding(LinearLayout rootView, DorvitecFontButton button,
            HolderInputPasswordBinding passwordBinding, HolderInputNormalHasIconBinding normalIconBinding,
            DorvitecFontText text) {
        this.root = rootView;
        this.button = button;
        this.passwordBinding = passwordBinding;
        this.normalIconBinding = normalIconBinding;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static FragmentBtInputWifiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBtInputWifiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bt_input_wifi, parent, false);
        // With attachToParent true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBtInputWifiBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131361988;
            DorvitecFontButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131362404;
            // Found as a plain View because it only serves as the root handed to the nested
            // binding below.
            View passwordBinding = ViewBindings.findChildViewById(rootView, id);
            if (passwordBinding == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind always receives a found view. It
            // runs before id moves on to the next lookup.
            HolderInputPasswordBinding holderInputPasswordBinding = HolderInputPasswordBinding.bind(passwordBinding);

            id = 2131362407;
            View normalIconBinding = ViewBindings.findChildViewById(rootView, id);
            if (normalIconBinding == null) {
                break missingId;
            }
            HolderInputNormalHasIconBinding holderInputNormalHasIconBinding = HolderInputNormalHasIconBinding.bind(normalIconBinding);

            id = 2131362655;
            DorvitecFontText text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The nested bindings are passed here, not the raw views found for them.
            return new FragmentBtInputWifiBinding((LinearLayout) rootView, button, holderInputPasswordBinding,
                    holderInputNormalHasIconBinding, text);
        }
        // id still holds the lookup that returned null; if the text view alone were absent, the
        // message names its id after both nested binds have already run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
