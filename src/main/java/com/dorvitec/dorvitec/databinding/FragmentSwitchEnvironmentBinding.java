/*
 * Binds a layout whose root is itself a BaseRecyclerView and that has no named children. bind has
 * nothing to search for and only wraps the root.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseRecyclerView;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSwitchEnvironmentBinding implements ViewBinding {
  @NonNull
  public final BaseRecyclerView rootView;

  public FragmentSwitchEnvironmentBinding(@NonNull BaseRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overloads, attaching is done by hand after inflating unattached.
    View root = inflater.inflate(R.layout.fragment_switch_environment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchEnvironmentBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. The only failure checks are this explicit
    // null test and the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new FragmentSwitchEnvironmentBinding((BaseRecyclerView) rootView);
  }
}
