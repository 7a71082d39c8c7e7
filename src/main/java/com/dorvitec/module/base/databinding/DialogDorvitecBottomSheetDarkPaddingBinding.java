/*
 * Inflates dialog_dorvitec_bottom_sheet_dark_padding and checks that its fcv fragment container
 * exists before returning a binding. With a single required view, bind throws directly instead of
 * using the labeled-block pattern of the multi-view bindings.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.base.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binds dialog_dorvitec_bottom_sheet_dark_padding, which only requires the fcv fragment container.
 */
public final class DialogDorvitecBottomSheetDarkPaddingBinding implements ViewBinding {
  public final BaseLinearLayout rootView;

  public final FragmentContainerView fragmentContainer;

  public DialogDorvitecBottomSheetDarkPaddingBinding(BaseLinearLayout rootView,
      FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogDorvitecBottomSheetDarkPaddingBinding inflate(
      LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  public static DialogDorvitecBottomSheetDarkPaddingBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps bind working on the inflated root rather than
    // on parent.
    View root = inflater.inflate(R.layout.dialog_dorvitec_bottom_sheet_dark_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDorvitecBottomSheetDarkPaddingBinding bind(View rootView) {
    // A missing fcv is reported by resource name instead of surfacing later as a null field.
    int id = R.id.fcv;
    FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
    if (fragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast requires the layout root to be a BaseLinearLayout.
    return new DialogDorvitecBottomSheetDarkPaddingBinding((BaseLinearLayout) rootView,
        fragmentContainer);
  }
}
