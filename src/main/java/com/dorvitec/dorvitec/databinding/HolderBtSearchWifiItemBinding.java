/*
 * Binds holder_bt_search_wifi_item, a ConstraintLayout row with two image views and two text
 * views. bind finds four children by id in order and stores them. It throws with the resource name
 * of the first missing id. inflate creates the tree and calls bind. Two of the fields take their
 * views from ids with different names.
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

public final class HolderBtSearchWifiItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the device_view id.
   */
  @NonNull
  public final ShapeableImageView ivAdd;

  @NonNull
  public final ShapeableImageView signalView;

  @NonNull
  public final DorvitecFontText tvItemDesc;

  /**
   * Filled from the versionText id.
   */
  @NonNull
  public final DorvitecFontText tvItemValue;

  public HolderBtSearchWifiItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivAdd, @NonNull ShapeableImageView signalView,
      @NonNull DorvitecFontText tvItemDesc, @NonNull DorvitecFontText tvItemValue) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.signalView = signalView;
    this.tvItemDesc = tvItemDesc;
    this.tvItemValue = tvItemValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBtSearchWifiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBtSearchWifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_bt_search_wifi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBtSearchWifiItemBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    // Order is device_view, signal_view, tv_item_desc, versionText. For example, if signal_view
    // alone is absent, device_view passes and the message names signal_view.
    missingId: {
      id = R.id.device_view;
      ShapeableImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // The unchecked generic lookup means a non-ShapeableImageView under signal_view throws
      // ClassCastException here instead of being reported as missing.
      id = R.id.signal_view;
      ShapeableImageView signalView = ViewBindings.findChildViewById(rootView, id);
      if (signalView == null) {
        break missingId;
      }

      id = R.id.tv_item_desc;
      DorvitecFontText tvItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDesc == null) {
        break missingId;
      }

      id = R.id.versionText;
      DorvitecFontText tvItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemValue == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. Each child reference is stored as found.
      return new HolderBtSearchWifiItemBinding((ConstraintLayout) rootView, ivAdd, signalView,
          tvItemDesc, tvItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
