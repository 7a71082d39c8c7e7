/*
 * Binds the switch_buttons_layout layout: a BaseConstraintLayout root holding left and right
 * DorvitecFontTexts, a plain padding View and two BaseViews for selection backgrounds. inflate
 * builds the tree and hands it to bind. bind looks up all five children in a fixed order and
 * throws a NullPointerException naming the first one not found. On success it returns a binding
 * with every child as a final field.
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
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class SwitchButtonsLayoutBinding implements ViewBinding {
  @NonNull
  public final BaseConstraintLayout rootView;

  @NonNull
  public final DorvitecFontText leftTv;

  /**
   * Typed as a plain View, so callers get only the base View API for it.
   */
  @NonNull
  public final View padding;

  @NonNull
  public final DorvitecFontText rightTv;

  @NonNull
  public final BaseView selectBgView;

  @NonNull
  public final BaseView selectBgViewDisable;

  public SwitchButtonsLayoutBinding(@NonNull BaseConstraintLayout rootView,
      @NonNull DorvitecFontText leftTv, @NonNull View padding, @NonNull DorvitecFontText rightTv,
      @NonNull BaseView selectBgView, @NonNull BaseView selectBgViewDisable) {
    this.rootView = rootView;
    this.leftTv = leftTv;
    this.padding = padding;
    this.rightTv = rightTv;
    this.selectBgView = selectBgView;
    this.selectBgViewDisable = selectBgViewDisable;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent provide layout params without adding the view; the
    // explicit addView below attaches it at most once.
    View root = inflater.inflate(R.layout.switch_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchButtonsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the throw with id still holding that lookup's ID; if both
    // right_tv and select_bg_view were missing, right_tv is reported because it is checked
    // earlier.
    missingId: {
      id = R.id.left_tv;
      DorvitecFontText leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.padding;
      View padding = ViewBindings.findChildViewById(rootView, id);
      if (padding == null) {
        break missingId;
      }

      id = R.id.right_tv;
      DorvitecFontText rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      // select_bg_view and select_bg_view_disable are distinct IDs and both must be present for
      // bind to succeed.
      id = R.id.select_bg_view;
      BaseView selectBgView = ViewBindings.findChildViewById(rootView, id);
      if (selectBgView == null) {
        break missingId;
      }

      id = R.id.select_bg_view_disable;
      BaseView selectBgViewDisable = ViewBindings.findChildViewById(rootView, id);
      if (selectBgViewDisable == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the cast throws ClassCastException if
      // the root is not a BaseConstraintLayout.
      return new SwitchButtonsLayoutBinding((BaseConstraintLayout) rootView, leftTv, padding,
          rightTv, selectBgView, selectBgViewDisable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
