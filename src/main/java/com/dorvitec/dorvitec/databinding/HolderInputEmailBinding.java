/*
 * Binds the holder_input_email layout, whose root is a BaseFrameLayout holding an edit field and
 * the text input layout around it. The inflate overloads build the root and pass it to bind, which
 * requires both children and throws with the missing view's resource name if either lookup returns
 * null.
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
 * 邮箱输入框
 *
 */
public final class HolderInputEmailBinding implements ViewBinding {
  @NonNull
  public final BaseFrameLayout rootView;

  @NonNull
  public final DorvitecFontEdit edit;

  @NonNull
  public final BaseTextInputLayout layout;

  public HolderInputEmailBinding(@NonNull BaseFrameLayout rootView,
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
  public static HolderInputEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderInputEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; attachToParent true
    // with a null parent fails at the addView call.
    View root = inflater.inflate(R.layout.holder_input_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderInputEmailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The edit field is looked up first, then the layout; a break leaves id on the one not found.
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

      // The cast requires the root to be a BaseFrameLayout.
      return new HolderInputEmailBinding((BaseFrameLayout) rootView, edit, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
