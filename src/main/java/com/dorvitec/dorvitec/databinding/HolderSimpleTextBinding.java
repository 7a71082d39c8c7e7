/*
 * Binds a layout whose root is a single DorvitecFontText, with no child lookups. inflate reads a
 * layout resource different from the one HolderSimpleText2Binding uses, but binding works the same
 * way, by a null test and a cast.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class HolderSimpleTextBinding implements ViewBinding {
  @NonNull
  public final DorvitecFontText rootView;

  public HolderSimpleTextBinding(@NonNull DorvitecFontText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent provides layout parameters for the inflated text view even when it is not
    // attached, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(2131558593, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSimpleTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new HolderSimpleTextBinding((DorvitecFontText) rootView);
  }
}
