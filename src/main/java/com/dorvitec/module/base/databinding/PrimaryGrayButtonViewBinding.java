/*
 * Binds the primary_gray_button_view layout, whose root is a single DorvitecFontButton, exposed as
 * rootView. inflate loads the layout and optionally attaches it before calling bind. bind only
 * rejects a null root and casts it, since there are no children to look up.
 */
package com.dorvitec.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;

import androidx.viewbinding.ViewBinding;

public final class PrimaryGrayButtonViewBinding implements ViewBinding {
  @NonNull
  public final DorvitecFontButton rootView;

  public PrimaryGrayButtonViewBinding(@NonNull DorvitecFontButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryGrayButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the button is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryGrayButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the button as the returned view; the parent only shapes layout
    // params.
    View root = inflater.inflate(R.layout.primary_gray_button_view, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaryGrayButtonViewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a DorvitecFontButton throws ClassCastException here.
    return new PrimaryGrayButtonViewBinding((DorvitecFontButton) rootView);
  }
}
