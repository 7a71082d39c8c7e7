/*
 * Binds the strongly_center_image_dialog layout: a BaseLinearLayout root holding a bottom Space,
 * two DorvitecFontButtons, an AppCompatImageView icon and two DorvitecFontTexts. inflate creates
 * the view tree and passes it to bind. bind checks the six children in declaration order and stops
 * at the first one missing, reporting its resource name in a NullPointerException. On success the
 * binding exposes every child except the Space as final fields.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class StronglyCenterImageDialogBinding implements ViewBinding {
  @NonNull
  public final BaseLinearLayout rootView;

  @NonNull
  public final DorvitecFontButton btnCancel;

  @NonNull
  public final DorvitecFontButton btnSure;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final DorvitecFontText tvContent;

  @NonNull
  public final DorvitecFontText tvTitle;

  public StronglyCenterImageDialogBinding(@NonNull BaseLinearLayout rootView,
      @NonNull DorvitecFontButton btnCancel, @NonNull DorvitecFontButton btnSure,
      @NonNull AppCompatImageView icon, @NonNull DorvitecFontText tvContent,
      @NonNull DorvitecFontText tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.icon = icon;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StronglyCenterImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StronglyCenterImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params; addView then runs only
    // when attachToParent is true, so the view is never added twice.
    View root = inflater.inflate(R.layout.strongly_center_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StronglyCenterImageDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit path for all lookups: any null breaks to the throw with id
    // still set to the failing ID. If the icon alone were removed from the layout, the message
    // would name icon, because bottomSpace, btnCancel and btnSure are found first.
    missingId: {
      id = R.id.bottomSpace;
      // bottomSpace is required for bind to succeed but is not kept on the binding.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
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

      // Argument order must match the constructor's parameter order; the cast throws
      // ClassCastException if the layout root is not a BaseLinearLayout.
      return new StronglyCenterImageDialogBinding((BaseLinearLayout) rootView, btnCancel, btnSure,
          icon, tvContent, tvTitle);
    }
    // Reached only through a break, so id is always the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
