/*
 * Binds the strongly_center_dialog layout: a BaseLinearLayout root with a bottomView, two
 * DorvitecFontButtons and two DorvitecFontTexts. Both inflate overloads route through bind, which
 * finds each child in a fixed order and throws a NullPointerException naming the first missing ID.
 * A successful bind exposes the root, both buttons and both texts as final fields set once in the
 * constructor.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class StronglyCenterDialogBinding implements ViewBinding {
  @NonNull
  public final BaseLinearLayout rootView;

  @NonNull
  public final DorvitecFontButton btnCancel;

  @NonNull
  public final DorvitecFontButton btnSure;

  @NonNull
  public final DorvitecFontText tvContent;

  @NonNull
  public final DorvitecFontText tvTitle;

  public StronglyCenterDialogBinding(@NonNull BaseLinearLayout rootView,
      @NonNull DorvitecFontButton btnCancel, @NonNull DorvitecFontButton btnSure,
      @NonNull DorvitecFontText tvContent, @NonNull DorvitecFontText tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StronglyCenterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere;
    // the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StronglyCenterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout params; the view is added
    // once, below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.strongly_center_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StronglyCenterDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here to the throw, with id holding the ID just tried; because
    // bottomView is checked first, it is the one reported if every child is absent.
    missingId: {
      id = R.id.bottomView;
      // bottomView must exist for binding to succeed, but it is not stored in the binding.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      DorvitecFontButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSure;
      DorvitecFontButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.tvContent;
      DorvitecFontText tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      DorvitecFontText tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a BaseLinearLayout.
      return new StronglyCenterDialogBinding((BaseLinearLayout) rootView, btnCancel, btnSure,
          tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
