/*
 * Binds the holder_input_normal layout, exposing its BaseFrameLayout root and edit field. bind
 * also requires a text input layout under the root but does not store it, so the layout must
 * contain both children for binding to succeed.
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
 * 普通输入框
 *
 */
public final class HolderInputNormalBinding implements ViewBinding {
  @NonNull
  public final BaseFrameLayout rootView;

  @NonNull
  public final DorvitecFontEdit edit;

  public HolderInputNormalBinding(@NonNull BaseFrameLayout rootView,
      @NonNull DorvitecFontEdit edit) {
    this.rootView = rootView;
    this.edit = edit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderInputNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderInputNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, taking layout params from the parent, and added only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.holder_input_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderInputNormalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null from either lookup breaks out with id set to that view, for the message built after
    // the block.
    missingId: {
      id = 2131362183;
      DorvitecFontEdit edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // The layout is checked for presence only; it is not passed to the constructor.
      id = 2131362388;
      BaseTextInputLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      return new HolderInputNormalBinding((BaseFrameLayout) rootView, edit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
