/*
 * Binds holder_add_preset_select_devices, a ConstraintLayout row with a device name, a device
 * image, a divider view and a description. bind looks up the four children in a fixed order and
 * stores each in a final field. It stops at the first absent child and throws with that id's
 * resource name. inflate only creates the tree and delegates to bind.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderAddPresetSelectDevicesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DorvitecFontText deviceName;

  /**
   * Bound from the icon_image id, not from an id that matches this field's name.
   */
  @NonNull
  public final ShapeableImageView deviceView;

  /**
   * Kept as a plain View, so only View-level operations apply to it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final DorvitecFontText itemDesc;

  public HolderAddPresetSelectDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontText deviceName, @NonNull ShapeableImageView deviceView,
      @NonNull View divider, @NonNull DorvitecFontText itemDesc) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.deviceView = deviceView;
    this.divider = divider;
    this.itemDesc = itemDesc;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAddPresetSelectDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAddPresetSelectDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_add_preset_select_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAddPresetSelectDevicesBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    // Lookups run deviceName, icon_image, divider, item_desc. If both divider and item_desc were
    // absent, only divider would be reported, because the block is left at the first null.
    missingId: {
      id = R.id.deviceName;
      DorvitecFontText deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // The generic lookup casts without a check, so a view of another type under icon_image
      // throws ClassCastException at this assignment rather than being reported as missing.
      id = R.id.icon_image;
      ShapeableImageView deviceView = ViewBindings.findChildViewById(rootView, id);
      if (deviceView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_desc;
      DorvitecFontText itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. The constructor just stores the references it
      // is given.
      return new HolderAddPresetSelectDevicesBinding((ConstraintLayout) rootView, deviceName,
          deviceView, divider, itemDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
