/*
 * Wraps the dialog_check_app_update layout in an object whose final fields point at its title,
 * message, icon and three buttons, so callers skip repeated ID lookups. Both inflate overloads end
 * in bind, which resolves each required child by ID and either returns a filled instance or
 * throws; the constructor itself checks nothing.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitec.module.android.widget.BaseImageView;
import com.dorvitec.module.android.widget.BaseNestedScrollView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

public final class DialogCheckAppUpdateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * btnUpdate holds the view with ID action, not an ID named after the field.
   */
  @NonNull
  public final DorvitecFontButton btnUpdate;

  @NonNull
  public final BaseImageView ivIcon;

  @NonNull
  public final DorvitecFontText tvMsg;

  @NonNull
  public final DorvitecFontText tvTitle;

  @NonNull
  public final DorvitecFontButton vNegative;

  @NonNull
  public final DorvitecFontButton vPositive;

  public DialogCheckAppUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull DorvitecFontButton btnUpdate, @NonNull BaseImageView ivIcon,
      @NonNull DorvitecFontText tvMsg, @NonNull DorvitecFontText tvTitle,
      @NonNull DorvitecFontButton vNegative, @NonNull DorvitecFontButton vPositive) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.ivIcon = ivIcon;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
    this.vNegative = vNegative;
    this.vPositive = vPositive;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the root detached until the optional addView below. With attachToParent true the parent must
    // be non-null, or addView fails.
    View root = inflater.inflate(R.layout.dialog_check_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckAppUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so a break out of this labeled block leaves
    // id naming the first missing view in this order. If iv_icon and tv_msg were both absent, the
    // message would name iv_icon.
    missingId: {
      id = R.id.action;
      DorvitecFontButton btnUpdate = ViewBindings.findChildViewById(rootView, R.id.action);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      BaseImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // scrollView must exist for bind to succeed, but no field receives it.
      BaseNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      DorvitecFontText tvMsg = ViewBindings.findChildViewById(rootView, R.id.tv_msg);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      DorvitecFontText tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_negative;
      DorvitecFontButton vNegative = ViewBindings.findChildViewById(rootView, R.id.v_negative);
      if (vNegative == null) {
        break missingId;
      }

      id = R.id.v_positive;
      DorvitecFontButton vPositive = ViewBindings.findChildViewById(rootView, R.id.v_positive);
      if (vPositive == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root throws
      // ClassCastException here instead of the missing-view error.
      return new DialogCheckAppUpdateBinding((RelativeLayout) rootView, btnUpdate, ivIcon, tvMsg,
          tvTitle, vNegative, vPositive);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // a readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
