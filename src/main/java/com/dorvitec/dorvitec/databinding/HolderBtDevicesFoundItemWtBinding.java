/*
 * Binds holder_bt_devices_found_item_wt, a ConstraintLayout row with a device image, a setup
 * button and three text views for a name, a simpleMac value and a version. bind walks seven ids in
 * a fixed order. Two of them, a Barrier and a LinearLayout, must exist but are not stored, so the
 * binding holds five children plus the root. The first missing id stops the walk and is reported
 * by resource name in a NullPointerException. inflate creates the tree and then calls bind.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderBtDevicesFoundItemWtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView deviceView;

  @NonNull
  public final DorvitecFontButton deviceWifiSetupTV;

  @NonNull
  public final DorvitecFontText nameTextView;

  @NonNull
  public final DorvitecFontText simpleMac;

  @NonNull
  public final DorvitecFontText versionText;

  public HolderBtDevicesFoundItemWtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView deviceView, @NonNull DorvitecFontButton deviceWifiSetupTV,
      @NonNull DorvitecFontText nameTextView, @NonNull DorvitecFontText simpleMac,
      @NonNull DorvitecFontText versionText) {
    this.rootView = rootView;
    this.deviceView = deviceView;
    this.deviceWifiSetupTV = deviceWifiSetupTV;
    this.nameTextView = nameTextView;
    this.simpleMac = simpleMac;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBtDevicesFoundItemWtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBtDevicesFoundItemWtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching separately means bind always receives the
    // inflated root. With attachToRoot true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.holder_bt_devices_found_item_wt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBtDevicesFoundItemWtBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    // Seven lookups run in order: device_view, guidline, device_wifi_setup_TV, layout_name_signal,
    // nameTextView, simpleMac, versionText. The break leaves id at the first one that returned
    // null.
    missingId: {
      id = R.id.device_view;
      ShapeableImageView deviceView = ViewBindings.findChildViewById(rootView, id);
      if (deviceView == null) {
        break missingId;
      }

      // The guidline id must resolve to a Barrier. The generic lookup is unchecked, so a view of
      // another type throws ClassCastException at this assignment rather than a
      // NullPointerException.
      id = R.id.guidline;
      Barrier guidline = ViewBindings.findChildViewById(rootView, id);
      if (guidline == null) {
        break missingId;
      }

      id = R.id.device_wifi_setup_TV;
      DorvitecFontButton deviceWifiSetupTV = ViewBindings.findChildViewById(rootView, id);
      if (deviceWifiSetupTV == null) {
        break missingId;
      }

      // layout_name_signal is only checked; the LinearLayout found here is not passed on. It is
      // checked before nameTextView, so if both are absent the message names layout_name_signal.
      id = R.id.layout_name_signal;
      LinearLayout layoutNameSignal = ViewBindings.findChildViewById(rootView, id);
      if (layoutNameSignal == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      DorvitecFontText nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.simpleMac;
      DorvitecFontText simpleMac = ViewBindings.findChildViewById(rootView, id);
      if (simpleMac == null) {
        break missingId;
      }

      id = R.id.versionText;
      DorvitecFontText versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Only five children reach the constructor; the Barrier and the LinearLayout are dropped
      // after their checks. The root must be a ConstraintLayout.
      return new HolderBtDevicesFoundItemWtBinding((ConstraintLayout) rootView, deviceView,
          deviceWifiSetupTV, nameTextView, simpleMac, versionText);
    }
    // Turns whichever of the seven ids failed into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
