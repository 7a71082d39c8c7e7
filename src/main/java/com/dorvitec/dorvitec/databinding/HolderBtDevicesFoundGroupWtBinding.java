/*
 * Binds holder_bt_devices_found_group_wt, a FrameLayout with a single titleText child. inflate
 * builds the tree and delegates to bind. bind looks up titleText among the root's children and
 * throws a NullPointerException naming the id if it is absent.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderBtDevicesFoundGroupWtBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Always a child of rootView, never the root, because the lookup skips the root itself.
   */
  @NonNull
  public final DorvitecFontText titleText;

  public HolderBtDevicesFoundGroupWtBinding(@NonNull FrameLayout rootView,
      @NonNull DorvitecFontText titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBtDevicesFoundGroupWtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBtDevicesFoundGroupWtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_bt_devices_found_group_wt, parent, false);
    // Asking for attachment with a null parent throws here. parent may be null only when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBtDevicesFoundGroupWtBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.titleText;
      DorvitecFontText titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new HolderBtDevicesFoundGroupWtBinding((FrameLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
