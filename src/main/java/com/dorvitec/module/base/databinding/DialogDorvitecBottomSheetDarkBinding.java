/*
 * Wraps dialog_dorvitec_bottom_sheet_dark, a BaseLinearLayout root holding a spacer and a fragment
 * container. The inflate overloads pass the new tree to bind. bind checks bottomSpace first and
 * then fcv, and throws naming whichever is absent before any binding exists.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.fragment.app.FragmentContainerView;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.base.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binds dialog_dorvitec_bottom_sheet_dark, which has no headline; constructor order is bottomSpace
 * then fcv, unlike the light variant.
 */
public final class DialogDorvitecBottomSheetDarkBinding implements ViewBinding {
  public final BaseLinearLayout rootView;

  public final Space bottomSpace;

  public final FragmentContainerView fragmentContainer;

  public DialogDorvitecBottomSheetDarkBinding(BaseLinearLayout rootView,
      Space bottomSpace, FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogDorvitecBottomSheetDarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDorvitecBottomSheetDarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand only when attachToParent is true, so bind
    // always gets the layout root itself.
    View root = inflater.inflate(R.layout.dialog_dorvitec_bottom_sheet_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDorvitecBottomSheetDarkBinding bind(View rootView) {
    int id;
    missingId: {
      // The spacer ID here is bottomSpace, not spaceBottom as in the light layout. If both views
      // are missing, only bottomSpace is named, because the checks stop at the first failure.
      id = R.id.bottomSpace;
      Space bottomSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.fcv;
      FragmentContainerView fcv = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fcv == null) {
        break missingId;
      }

      // The BaseLinearLayout cast fails with ClassCastException if the layout root is any other
      // type.
      return new DialogDorvitecBottomSheetDarkBinding((BaseLinearLayout) rootView, bottomSpace, fcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
