/*
 * Binds a layout whose root is a BaseLinearLayout, with a button, a container and three nested
 * input bindings. bind walks six ids in order and stops with a NullPointerException at the first
 * child it cannot find. Each input child is turned into its own binding object as soon as it is
 * found, and the title text is required without being kept. The constructor stores the email,
 * password and confirmation wrappers as separate fields.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class FragmentNewPasswordBinding implements ViewBinding {
  public final BaseLinearLayout rootView;

  public final DorvitecFontButton button;

  public final HolderInputEmailBinding emailInput;

  public final HolderInputPasswordBinding passwordInput;

  /**
   * Built by the same binding class as passwordInput but from a different child, so the two fields
   * are separate objects over separate views.
   */
  public final HolderInputPasswordBinding confirmPasswordInput;

  public final LinearLayout container;

  public FragmentNewPasswordBinding(BaseLinearLayout rootView,
      DorvitecFontButton button, HolderInputEmailBinding emailInput,
      HolderInputPasswordBinding passwordInput,
      HolderInputPasswordBinding confirmPasswordInput, LinearLayout container) {
    this.rootView = rootView;
    this.button = button;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.container = container;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentNewPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNewPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. addView attaches and throws when attachToParent is true
    // and parent is null.
    View root = inflater.inflate(2131558519, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNewPasswordBinding bind(View rootView) {
    int id;
    // Each id is assigned before its lookup, which is what lets the exception after the block name
    // the missing view.
    missingId: {
      id = 2131361985;
      DorvitecFontButton button = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362350;
      View emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      // The wrapper is built only after the null check, so HolderInputEmailBinding.bind always
      // receives a found view.
      HolderInputEmailBinding binding_emailInput = HolderInputEmailBinding.bind(emailInput);

      id = 2131362435;
      View passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }
      HolderInputPasswordBinding binding_passwordInput = HolderInputPasswordBinding.bind(passwordInput);

      id = 2131362436;
      View confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }
      // Wrapped only after its own null check, like the two inputs before it.
      HolderInputPasswordBinding binding_confirmPasswordInput = HolderInputPasswordBinding
          .bind(confirmPasswordInput);

      id = 2131362537;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Required for bind to succeed, but not passed to the constructor.
      id = 2131362926;
      DorvitecFontText titleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentNewPasswordBinding((BaseLinearLayout) rootView, button, binding_emailInput,
          binding_passwordInput, binding_confirmPasswordInput, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
