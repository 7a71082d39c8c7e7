/*
 * Binds the holder_module_base_load_more layout, a BaseFrameLayout root with a progress bar.
 * inflate loads and optionally attaches the layout before calling bind. bind requires pb under the
 * root but keeps only the root. Callers reach the progress bar through getRoot.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseFrameLayout;
import com.dorvitec.module.android.widget.BaseProgressBar;
import com.dorvitec.module.base.R;

import androidx.viewbinding.ViewBinding;

public final class HolderModuleBaseLoadMoreBinding implements ViewBinding {
  @NonNull
  public final BaseFrameLayout rootView;

  public HolderModuleBaseLoadMoreBinding(@NonNull BaseFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderModuleBaseLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderModuleBaseLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view; the parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.holder_module_base_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderModuleBaseLoadMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // pb is only checked for presence and is not stored, so the binding exposes no field for it.
      id = R.id.pb;
      BaseProgressBar pb = (BaseProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // Root must be a BaseFrameLayout, otherwise ClassCastException.
      return new HolderModuleBaseLoadMoreBinding((BaseFrameLayout) rootView);
    }
    // Only pb can be reported here, as it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
