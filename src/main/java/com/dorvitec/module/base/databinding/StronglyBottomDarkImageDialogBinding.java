/*
 * Inflates or wraps the strongly_bottom_dark_image_dialog layout, whose root must be a
 * BaseLinearLayout, and confirms that its two buttons, icon and two texts are present. Both
 * inflate overloads end in bind, which looks up each required child in a fixed order. It either
 * returns a binding holding only the root, or throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class StronglyBottomDarkImageDialogBinding implements ViewBinding {
  @NonNull
  public final BaseLinearLayout rootView;

  public StronglyBottomDarkImageDialogBinding(@NonNull BaseLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StronglyBottomDarkImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StronglyBottomDarkImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view, so the child is added at most once, by the explicit addView below.
    View root = inflater.inflate(R.layout.strongly_bottom_dark_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StronglyBottomDarkImageDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block to the throw below, with id still set to
    // the ID just tried; if btnCancel and btnSure were both absent, only btnCancel is reported
    // because it is checked first.
    missingId: {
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

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      // Only the root is kept, so the lookups above act purely as presence checks; the cast throws
      // ClassCastException if the layout root is not a BaseLinearLayout.
      return new StronglyBottomDarkImageDialogBinding((BaseLinearLayout) rootView);
    }
    // getResourceName turns the numeric ID into its full package-qualified resource name so the
    // error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
