/*
 * Binds the holder_dorvitec_debug layout: a BaseLinearLayout root with a point frame and two text
 * views. inflate loads the layout and hands it to bind. bind checks point, tvHint and tvName in
 * that order and stops at the first one missing, reporting its resource name. When all three
 * exist, they are kept with the root in final fields, and getRoot returns the linear layout.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseFrameLayout;
import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for holder_dorvitec_debug. point, tvHint and tvName are never null once built.
 */
public final class HolderDorvitecDebugBinding implements ViewBinding {
  @NonNull
  public final BaseLinearLayout rootView;

  @NonNull
  public final BaseFrameLayout point;

  @NonNull
  public final DorvitecFontText tvHint;

  @NonNull
  public final DorvitecFontText tvName;

  public HolderDorvitecDebugBinding(@NonNull BaseLinearLayout rootView,
      @NonNull BaseFrameLayout point, @NonNull DorvitecFontText tvHint, @NonNull DorvitecFontText tvName) {
    this.rootView = rootView;
    this.point = point;
    this.tvHint = tvHint;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderDorvitecDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the full overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderDorvitecDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is what bind receives; the
    // parent only shapes layout params.
    View root = inflater.inflate(R.layout.holder_dorvitec_debug, parent, false);
    // Requires a non-null parent when true; a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderDorvitecDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: if both tvHint and tvName are absent, only
      // tvHint is named.
      id = R.id.point;
      BaseFrameLayout point = (BaseFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.tvHint;
      DorvitecFontText tvHint = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvName;
      DorvitecFontText tvName = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting requires the layout root to be a BaseLinearLayout; a different root throws
      // ClassCastException.
      return new HolderDorvitecDebugBinding((BaseLinearLayout) rootView, point, tvHint, tvName);
    }
    // getResourceName turns the failing numeric id into its package-qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
