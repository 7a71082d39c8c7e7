/*
 * Inflates or wraps the dialog_apply_trust layout and returns a binding with the BaseLinearLayout
 * root and two child views. bind requires ok, statusLayout and tvCancel to be present, in that
 * order. It stores the view found under ok as text and the one under statusLayout as layout. When
 * a lookup fails, bind throws a NullPointerException naming that id.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class DialogApplyTrustBinding implements ViewBinding {
  @NonNull
  public final BaseLinearLayout rootView;

  /**
   * Holds the FrameLayout that bind found under the statusLayout id.
   */
  @NonNull
  public final FrameLayout layout;

  /**
   * Holds the DorvitecFontText that bind found under the ok id.
   */
  @NonNull
  public final DorvitecFontText text;

  @NonNull
  public static DialogApplyTrustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyTrustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; addView attaches the root
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_apply_trust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyTrustBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so the break path reports the id whose lookup returned null.
    missingId: {
      id = R.id.ok;
      DorvitecFontText ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      FrameLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // tvCancel must exist for bind to succeed, though the binding keeps no reference to it.
      id = R.id.tvCancel;
      DorvitecFontText tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The arguments go in as ok then statusLayout, which matches the constructor's text then
      // layout order.
      return new DialogApplyTrustBinding((BaseLinearLayout) rootView, ok, statusLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public DialogApplyTrustBinding(@NonNull BaseLinearLayout rootView, @NonNull DorvitecFontText text,
      @NonNull FrameLayout layout) {
    this.rootView = rootView;
    this.text = text;
    this.layout = layout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
