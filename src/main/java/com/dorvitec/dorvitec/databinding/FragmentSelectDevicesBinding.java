/*
 * Binds the device selection screen: a LinearLayout root holding a RecyclerView list and a hint
 * text. inflate creates the tree and hands it to bind, which fails with a NullPointerException
 * naming the first absent id.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSelectDevicesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView devicesList;

  @NonNull
  public final DorvitecFontText hintText;

  public FragmentSelectDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView devicesList, @NonNull DorvitecFontText hintText) {
    this.rootView = rootView;
    this.devicesList = devicesList;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attaching is already done at this point, so a failed lookup throws with the root still
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDevicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // devices_list is searched first, so when both children are missing the message names
      // devices_list, not hint_text.
      id = R.id.devices_list;
      RecyclerView devicesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (devicesList == null) {
        break missingId;
      }

      id = R.id.hint_text;
      DorvitecFontText hintText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root is only cast, never searched for, and must be a LinearLayout.
      return new FragmentSelectDevicesBinding((LinearLayout) rootView, devicesList, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
