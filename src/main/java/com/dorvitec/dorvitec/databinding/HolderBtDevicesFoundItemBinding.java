/*
 * Binds holder_bt_devices_found_item, a ConstraintLayout row with a device image, a setup button,
 * a name text and a version text. bind checks five ids in order. One of those views is required
 * but not kept, so four are passed to the constructor. The constructor stores them under field
 * names that differ from the lookup names. inflate creates the tree and calls bind.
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
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderBtDevicesFoundItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view found under device_view. The constructor receives it as deviceView and stores
   * it here.
   */
  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final DorvitecFontButton deviceWifiSetupTV;

  /**
   * Holds the view found under nameTextView.
   */
  @NonNull
  public final DorvitecFontText nameText;

  @NonNull
  public final DorvitecFontText versionText;

  /**
   * Parameter names follow the layout ids while the fields use other names: deviceView goes to
   * ivIcon and nameTextView goes to nameText.
   */
  public HolderBtDevicesFoundItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView deviceView, @NonNull DorvitecFontButton deviceWifiSetupTV,
      @NonNull DorvitecFontText nameTextView, @NonNull DorvitecFontText versionText) {
    this.rootView = rootView;
    this.ivIcon = deviceView;
    this.deviceWifiSetupTV = deviceWifiSetupTV;
    this.nameText = nameTextView;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBtDevicesFoundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBtDevicesFoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_bt_devices_found_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBtDevicesFoundItemBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.device_view;
      ShapeableImageView deviceView = ViewBindings.findChildViewById(rootView, id);
      if (deviceView == null) {
        break missingId;
      }

      id = R.id.device_wifi_setup_TV;
      DorvitecFontButton deviceWifiSetupTV = ViewBindings.findChildViewById(rootView, id);
      if (deviceWifiSetupTV == null) {
        break missingId;
      }

      // This view is looked up by a literal numeric id. It must exist for bind to succeed, but the
      // result is only null-checked and then dropped.
      id = 2131362768;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Checked after the numeric-id view, so with both missing the exception names the numeric
      // id's resource, not nameTextView.
      id = R.id.nameTextView;
      DorvitecFontText nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.versionText;
      DorvitecFontText versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout.
      return new HolderBtDevicesFoundItemBinding((ConstraintLayout) rootView, deviceView,
          deviceWifiSetupTV, nameTextView, versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
