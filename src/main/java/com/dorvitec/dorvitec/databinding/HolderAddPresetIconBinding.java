/*
 * Wraps the holder_add_preset_icon view tree, whose root is a RelativeLayout, with typed
 * references to an icon image and a title. The inflate overloads build the tree and pass it to
 * bind. bind looks up the two children by id and fails with the name of the first id it cannot
 * find. iconImageLayout and rootView hold the same object.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseImageView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderAddPresetIconBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BaseImageView iconImage;

  /**
   * Same instance as rootView. bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout iconImageLayout;

  @NonNull
  public final DorvitecFontText title;

  public HolderAddPresetIconBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseImageView iconImage, @NonNull RelativeLayout iconImageLayout,
      @NonNull DorvitecFontText title) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.iconImageLayout = iconImageLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAddPresetIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAddPresetIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_add_preset_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAddPresetIconBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_image;
      BaseImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById searches only the root's children and
      // could not return the root itself. This step cannot take the null path; it can fail only
      // with a ClassCastException.
      RelativeLayout iconImageLayout = (RelativeLayout) rootView;

      // id is reassigned only here, after the root cast, so a missing title is reported under
      // title and not icon_image.
      id = R.id.title;
      DorvitecFontText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HolderAddPresetIconBinding((RelativeLayout) rootView, iconImage, iconImageLayout,
          title);
    }
    // Runs only after a break. At that point id holds icon_image or title, whichever lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
