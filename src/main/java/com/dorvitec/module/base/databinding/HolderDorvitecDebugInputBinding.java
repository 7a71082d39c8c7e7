/*
 * Binds the holder_dorvitec_debug_input layout, a BaseLinearLayout root holding a DorvitecFontEdit
 * and a BaseTextInputLayout. inflate loads the layout, optionally attaches it, then calls bind.
 * bind checks et and then layout, throwing NullPointerException with the first absent view's
 * resource name. Both views and the root are stored in final fields for the caller.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.android.widget.BaseTextInputLayout;
import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontEdit;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for holder_dorvitec_debug_input. et and layout are never null once built.
 */
public final class HolderDorvitecDebugInputBinding implements ViewBinding {
  @NonNull
  public final BaseLinearLayout rootView;

  @NonNull
  public final DorvitecFontEdit et;

  @NonNull
  public final BaseTextInputLayout layout;

  public HolderDorvitecDebugInputBinding(@NonNull BaseLinearLayout rootView,
      @NonNull DorvitecFontEdit et, @NonNull BaseTextInputLayout layout) {
    this.rootView = rootView;
    this.et = et;
    this.layout = layout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderDorvitecDebugInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderDorvitecDebugInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView below, so bind gets the
    // layout root.
    View root = inflater.inflate(R.layout.holder_dorvitec_debug_input, parent, false);
    // attachToParent true with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderDorvitecDebugInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et;
      // et is searched anywhere below the root, so it may be nested inside layout rather than a
      // direct child.
      DorvitecFontEdit et = (DorvitecFontEdit) ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.layout;
      BaseTextInputLayout layout = (BaseTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Root must be a BaseLinearLayout or the cast throws ClassCastException.
      return new HolderDorvitecDebugInputBinding((BaseLinearLayout) rootView, et, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
