/*
 * Binds the holder_input_password layout, keeping the BaseFrameLayout root, the edit field and its
 * text input layout. Both inflate overloads build the root and pass it to bind, which finds the
 * two children and throws naming the first one absent.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseFrameLayout;
import com.dorvitec.module.android.widget.BaseTextInputLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontEdit;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

/**
 * 密码输入框
 *
 */
public final class HolderInputPasswordBinding implements ViewBinding {
  @NonNull
  public final BaseFrameLayout rootView;

  @NonNull
  public final DorvitecFontEdit edit;

  @NonNull
  public final BaseTextInputLayout layout;

  public HolderInputPasswordBinding(@NonNull BaseFrameLayout rootView,
      @NonNull DorvitecFontEdit edit, @NonNull BaseTextInputLayout layout) {
    this.rootView = rootView;
    this.edit = edit;
    this.layout = layout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so the parent only lends layout params; with
    // attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.holder_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderInputPasswordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The edit field is searched first; if it is null the layout is never looked up and id names
    // the edit field in the error.
    missingId: {
      id = 2131362183;
      DorvitecFontEdit edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = 2131362388;
      BaseTextInputLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Reached once both lookups succeed; the root must be a BaseFrameLayout or the cast throws.
      return new HolderInputPasswordBinding((BaseFrameLayout) rootView, edit, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
