/*
 * Wraps holder_add_preset_mode, a layout whose root is itself a single font-text view. bind does
 * no child lookups, and both fields refer to that one view. inflate creates the view and passes it
 * straight to bind.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderAddPresetModeBinding implements ViewBinding {
  @NonNull
  public final DorvitecFontText rootView;

  /**
   * Same object as rootView; both are set from casts of the one root in bind.
   */
  @NonNull
  public final DorvitecFontText modeText;

  public HolderAddPresetModeBinding(@NonNull DorvitecFontText rootView,
      @NonNull DorvitecFontText modeText) {
    this.rootView = rootView;
    this.modeText = modeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAddPresetModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAddPresetModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_add_preset_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAddPresetModeBinding bind(@NonNull View rootView) {
    // Without this check, the casts would accept null and the binding would be built around null
    // fields. A null root is reported as rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be of the font-text type. Any other view type throws ClassCastException here.
    DorvitecFontText modeText = (DorvitecFontText) rootView;

    return new HolderAddPresetModeBinding((DorvitecFontText) rootView, modeText);
  }
}
