/*
 * Binds the overheat floating layout: a ConstraintLayout root with an icon and a text. Only the
 * text is kept; the icon must exist for bind to succeed but is not stored.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class GlobalFloatingOverheatLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DorvitecFontText text;

  public GlobalFloatingOverheatLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontText text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalFloatingOverheatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalFloatingOverheatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attaching is requested it happens before bind, so a failing bind
    // leaves the root in the parent.
    View root = inflater.inflate(R.layout.global_floating_overheat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalFloatingOverheatLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked only for presence, with no cast, so a view of any type under R.id.icon
      // passes.
      id = R.id.icon;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // Checked after the icon, so a layout missing both views reports icon.
      id = R.id.text;
      DorvitecFontText text = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new GlobalFloatingOverheatLayoutBinding((ConstraintLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
