/*
 * Gives typed access to the views of the current-password layout. Either inflate overload builds
 * the layout and passes its root to bind. bind looks up each required child by ID, wraps the two
 * included input holders in their own binding types and calls the constructor. The first missing
 * child ends bind with a NullPointerException that names that view's resource.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentCurrentPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DorvitecFontButton confirmButton;

  @NonNull
  public final HolderInputEmailBinding emailInput;

  @NonNull
  public final HolderInputPasswordBinding passwordInput;

  @NonNull
  public final DorvitecFontText titleText;

  @NonNull
  public final DorvitecFontText descriptionText;

  public FragmentCurrentPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull DorvitecFontButton confirmButton, @NonNull HolderInputEmailBinding emailInput,
      @NonNull HolderInputPasswordBinding passwordInput, @NonNull DorvitecFontText titleText,
      @NonNull DorvitecFontText descriptionText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent
    // until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; the addView below does the
    // attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_current_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break on null leaves id holding the ID of the view
    // that was missing; lookups run in this order, and the first absent view is the one reported.
    missingId: {
      id = 2131361985;
      DorvitecFontButton confirmButton = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131362350;
      View emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      HolderInputEmailBinding binding_emailInput = HolderInputEmailBinding.bind(emailInput);

      id = 2131362437;
      View passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }
      HolderInputPasswordBinding binding_passwordInput = HolderInputPasswordBinding.bind(passwordInput);

      id = 2131362641;
      DorvitecFontText reminderText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      id = 2131362909;
      DorvitecFontText titleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362926;
      DorvitecFontText descriptionText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new FragmentCurrentPasswordBinding((LinearLayout) rootView, confirmButton,
          binding_emailInput, binding_passwordInput, titleText, descriptionText);
    }
    // Example: if only the password holder is absent, the lookups before it succeed, id was last
    // set to that holder's ID, and getResourceName puts its name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
