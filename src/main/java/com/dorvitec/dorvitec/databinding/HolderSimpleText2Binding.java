/*
 * Wraps a layout whose root is itself a DorvitecFontText, so there are no children to find.
 * inflate builds it from a layout resource, bind only rejects null and casts, and getRoot returns
 * that same view.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class HolderSimpleText2Binding implements ViewBinding {
  @NonNull
  public final DorvitecFontText rootView;

  public HolderSimpleText2Binding(@NonNull DorvitecFontText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSimpleText2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSimpleText2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(2131558594, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSimpleText2Binding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, hence this explicit test that names the
    // parameter in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HolderSimpleText2Binding((DorvitecFontText) rootView);
  }
}
