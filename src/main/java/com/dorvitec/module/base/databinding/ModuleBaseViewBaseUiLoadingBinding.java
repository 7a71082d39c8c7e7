/*
 * Binds the module_base_view_base_ui_loading layout, whose only exposed view is its
 * BaseFrameLayout root. inflate loads the layout, optionally attaches it, and calls bind, which
 * looks up no children. bind only rejects a null root and casts it.
 */
package com.dorvitec.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseFrameLayout;
import com.dorvitec.module.base.R;

import androidx.viewbinding.ViewBinding;

public final class ModuleBaseViewBaseUiLoadingBinding implements ViewBinding {
  @NonNull
  public final BaseFrameLayout rootView;

  public ModuleBaseViewBaseUiLoadingBinding(@NonNull BaseFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleBaseViewBaseUiLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleBaseViewBaseUiLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.module_base_view_base_ui_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleBaseViewBaseUiLoadingBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null root that is not a BaseFrameLayout throws ClassCastException.
    return new ModuleBaseViewBaseUiLoadingBinding((BaseFrameLayout) rootView);
  }
}
