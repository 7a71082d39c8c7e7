/*
 * Binds the strongly_bottom_dark_dialog layout, a BaseLinearLayout root with cancel and confirm
 * buttons and title and content texts. inflate loads the layout and passes it to bind. bind
 * requires all four children, checked in a fixed order, and throws with the first absent id's
 * name. None of the children are kept, so callers reach them through getRoot.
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

public final class StronglyBottomDarkDialogBinding implements ViewBinding {
  @NonNull
  public final BaseLinearLayout rootView;

  public StronglyBottomDarkDialogBinding(@NonNull BaseLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StronglyBottomDarkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StronglyBottomDarkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below so bind gets the layout
    // root.
    View root = inflater.inflate(R.layout.strongly_bottom_dark_dialog, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StronglyBottomDarkDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order is btnCancel, btnSure, tvContent, tvTitle; with several views absent, only the
      // earliest in this order is reported.
      id = R.id.btnCancel;
      DorvitecFontButton btnCancel = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSure;
      DorvitecFontButton btnSure = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.tvContent;
      DorvitecFontText tvContent = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      DorvitecFontText tvTitle = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The four lookups act as presence checks only; the root must also be a BaseLinearLayout or
      // the cast throws ClassCastException.
      return new StronglyBottomDarkDialogBinding((BaseLinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
