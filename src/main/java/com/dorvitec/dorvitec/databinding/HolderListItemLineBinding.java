/*
 * Binds the holder_list_item_line layout, which exposes no child views, only its BaseFrameLayout
 * root.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseFrameLayout;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderListItemLineBinding implements ViewBinding {
  @NonNull
  public final BaseFrameLayout rootView;

  public HolderListItemLineBinding(@NonNull BaseFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderListItemLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderListItemLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; attaching happens below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.holder_list_item_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderListItemLineBinding bind(@NonNull View rootView) {
    // With no children to look up, bind checks only that rootView is non-null and otherwise throws
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a BaseFrameLayout.
    return new HolderListItemLineBinding((BaseFrameLayout) rootView);
  }
}
