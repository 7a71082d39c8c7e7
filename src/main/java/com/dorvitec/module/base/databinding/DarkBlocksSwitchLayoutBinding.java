/*
 * Binds dark_blocks_switch_layout by inflating it straight into a required parent, so the parent
 * itself becomes the binding's root. bind only confirms that select_bg_view can be found below
 * that root, and throws otherwise.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitec.module.base.R;

import androidx.viewbinding.ViewBinding;

public final class DarkBlocksSwitchLayoutBinding implements ViewBinding {
  public final View rootView;

  public DarkBlocksSwitchLayoutBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DarkBlocksSwitchLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is mandatory because the inflated views are attached directly to it and it is
    // reused as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, which is why bind is given parent
    // rather than the inflate result.
    inflater.inflate(R.layout.dark_blocks_switch_layout, parent);
    return bind(parent);
  }

  public static DarkBlocksSwitchLayoutBinding bind(View rootView) {
    // A missing select_bg_view ends the bind with its resource name in the exception.
    int id = R.id.select_bg_view;
    View selectBgView = ViewBindings.findChildViewById(rootView, id);
    if (selectBgView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DarkBlocksSwitchLayoutBinding(rootView);
  }
}
