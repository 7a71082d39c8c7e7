/*
 * Binds the holder_input_normal_has_icon layout, giving typed access to the edit field, an icon
 * image and the surrounding text input layout under a BaseFrameLayout root. bind resolves the
 * three children in order and throws with the first missing view's resource name. The inflate
 * overloads differ only in whether a parent supplies layout params and receives the root.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorvitec.module.android.widget.BaseFrameLayout;
import com.dorvitec.module.android.widget.BaseTextInputLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontEdit;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

/**
 * 普通输入框
 * 带icon的那种
 *
 */
public final class HolderInputNormalHasIconBinding implements ViewBinding {
  @NonNull
  public final BaseFrameLayout rootView;

  @NonNull
  public final DorvitecFontEdit edit;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final BaseTextInputLayout layout;

  public HolderInputNormalHasIconBinding(@NonNull BaseFrameLayout rootView,
      @NonNull DorvitecFontEdit edit, @NonNull AppCompatImageView icon,
      @NonNull BaseTextInputLayout layout) {
    this.rootView = rootView;
    this.edit = edit;
    this.icon = icon;
    this.layout = layout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderInputNormalHasIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderInputNormalHasIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with the parent for layout params; when attachToParent is true, the
    // addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.holder_input_normal_has_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderInputNormalHasIconBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each break leaves id at the view just searched for, so the thrown message names the edit,
    // icon or layout that was not found.
    missingId: {
      id = 2131362183;
      DorvitecFontEdit edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = 2131362387;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362388;
      BaseTextInputLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // All three views were found; a root that is not a BaseFrameLayout makes this cast throw.
      return new HolderInputNormalHasIconBinding((BaseFrameLayout) rootView, edit, icon, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
