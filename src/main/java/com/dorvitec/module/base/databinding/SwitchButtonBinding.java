/*
 * Binds the switch_button layout, whose root must be a BaseConstraintLayout holding one BaseView
 * with ID select_bg_view. Both inflate overloads end in bind, which returns a binding exposing the
 * root and that view. If the view is missing, bind throws a NullPointerException naming it.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseConstraintLayout;
import com.dorvitec.module.android.widget.BaseView;
import com.dorvitec.module.base.R;

import androidx.viewbinding.ViewBinding;

public final class SwitchButtonBinding implements ViewBinding {
  @NonNull
  public final BaseConstraintLayout rootView;

  @NonNull
  public final BaseView selectBgView;

  public SwitchButtonBinding(@NonNull BaseConstraintLayout rootView,
      @NonNull BaseView selectBgView) {
    this.rootView = rootView;
    this.selectBgView = selectBgView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent only supplies layout params; it is added once,
    // below, when attachToParent is true.
    View root = inflater.inflate(R.layout.switch_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchButtonBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labelled block only ever breaks with id equal to select_bg_view.
    missingId: {
      id = R.id.select_bg_view;
      BaseView selectBgView = ViewBindings.findChildViewById(rootView, id);
      if (selectBgView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a BaseConstraintLayout.
      return new SwitchButtonBinding((BaseConstraintLayout) rootView, selectBgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
