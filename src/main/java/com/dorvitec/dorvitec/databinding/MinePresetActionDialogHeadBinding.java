/*
 * Binds a ConstraintLayout containing three DorvitecFontText views and a BaseShapeableImageView,
 * plus a BaseView and a plain View that must exist but are not kept. inflate reads a layout
 * resource and calls bind. bind checks all six IDs in order and throws for the first missing one.
 * The constructor stores the four kept children and the root.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.android.widget.BaseShapeableImageView;
import com.dorvitec.module.android.widget.BaseView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class MinePresetActionDialogHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DorvitecFontText text;

  @NonNull
  public final BaseShapeableImageView image;

  @NonNull
  public final DorvitecFontText firstText;

  @NonNull
  public final DorvitecFontText secondText;

  public MinePresetActionDialogHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontText text, @NonNull BaseShapeableImageView image,
      @NonNull DorvitecFontText firstText, @NonNull DorvitecFontText secondText) {
    this.rootView = rootView;
    this.text = text;
    this.image = image;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MinePresetActionDialogHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinePresetActionDialogHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it shapes the root's layout parameters. It is attached to only if
    // attachToParent is true, and must then be non-null.
    View root = inflater.inflate(2131558622, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinePresetActionDialogHeadBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Because this is the first lookup, its ID is the one reported whenever text is missing,
      // whatever else is absent.
      id = 2131362135;
      DorvitecFontText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Required to be present, but not kept in the binding.
      id = 2131362421;
      // Declared as BaseView, so a view of another type under this ID throws ClassCastException
      // even though the result is not stored.
      BaseView centerOcccupy = ViewBindings.findChildViewById(rootView, id);
      if (centerOcccupy == null) {
        break missingId;
      }

      id = 2131362422;
      BaseShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Required to be present, but not kept in the binding.
      id = 2131362458;
      // Unlike the BaseView check above, this check accepts any view type.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // This ID value also names the text view in HolderSettingItemUnitBinding. Lookups stay
      // within this root, so the reuse across layouts does not clash.
      id = 2131362915;
      DorvitecFontText firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362925;
      DorvitecFontText secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new MinePresetActionDialogHeadBinding((ConstraintLayout) rootView, text, image,
          firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
