/*
 * Inflates the fragment_android_ui2 layout, or wraps a view that is already inflated, and confirms
 * it holds sixteen required child views before returning a binding that keeps only the
 * NestedScrollView root. Both inflate overloads end in bind. bind looks the views up one at a time
 * inside a labeled block and throws on the first one that is absent, naming it by its resource
 * name.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentAndroidUi2Binding implements ViewBinding {
    /**
     * Root of the inflated tree, handed out by getRoot as a plain View. bind casts the view it
     * receives to this type, so a root of any other type fails there with a ClassCastException.
     */
    public final NestedScrollView root;

    public FragmentAndroidUi2Binding(NestedScrollView rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static FragmentAndroidUi2Binding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no parent layout params and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    public static FragmentAndroidUi2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always given false, so attaching happens below through addView, while
        // the parent still supplies layout params. With attachToParent true, parent must not be
        // null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_android_ui2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAndroidUi2Binding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block, skipping the return and reaching the throw
        // below. id is assigned before every lookup, so after a break it still holds the id that
        // was not found.
        missingId: {
            id = 2131361899;
            // findChildViewById returns null when no child has this id. Checks run in this order,
            // so if button1 and button10 were both absent, the error would name button1's id.
            Button button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = 2131361900;
            Button button10 = ViewBindings.findChildViewById(rootView, id);
            if (button10 == null) {
                break missingId;
            }

            id = 2131361901;
            Button button11 = ViewBindings.findChildViewById(rootView, id);
            if (button11 == null) {
                break missingId;
            }

            id = 2131361902;
            DorvitecFontText buttonLink = ViewBindings.findChildViewById(rootView, id);
            if (buttonLink == null) {
                break missingId;
            }

            id = 2131361903;
            Button button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = 2131361904;
            Button button3 = ViewBindings.findChildViewById(rootView, id);
            if (button3 == null) {
                break missingId;
            }

            id = 2131361905;
            Button button4 = ViewBindings.findChildViewById(rootView, id);
            if (button4 == null) {
                break missingId;
            }

            id = 2131361906;
            Button button5 = ViewBindings.findChildViewById(rootView, id);
            if (button5 == null) {
                break missingId;
            }

            id = 2131361907;
            Button button6 = ViewBindings.findChildViewById(rootView, id);
            if (button6 == null) {
                break missingId;
            }

            id = 2131361908;
            Button button7 = ViewBindings.findChildViewById(rootView, id);
            if (button7 == null) {
                break missingId;
            }

            id = 2131361909;
            Button button8 = ViewBindings.findChildViewById(rootView, id);
            if (button8 == null) {
                break missingId;
            }

            id = 2131361910;
            Button button9 = ViewBindings.findChildViewById(rootView, id);
            if (button9 == null) {
                break missingId;
            }

            id = 2131361911;
            Button radioButton1 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton1 == null) {
                break missingId;
            }

            id = 2131361915;
            Button radioButton2 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton2 == null) {
                break missingId;
            }

            id = 2131361916;
            Button radioButton3 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton3 == null) {
                break missingId;
            }

            id = 2131361917;
            Button radioButton4 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton4 == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeed. The binding exposes the root alone.
            return new FragmentAndroidUi2Binding((NestedScrollView) rootView);
        }
        // getResourceName turns the numeric id into the resource's package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
