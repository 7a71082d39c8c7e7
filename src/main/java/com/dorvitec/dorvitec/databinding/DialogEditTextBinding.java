/*
 * Binds the dialog_edit_text layout, whose root is a SwipeNestedLayout, to typed fields for the
 * close icon, edit field, icon, title and value text. Callers either inflate it, which then calls
 * bind, or pass an existing root to bind directly. bind looks up each child in a fixed order and
 * throws at the first one missing.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitec.module.android.view.SwipeNestedLayout;
import com.dorvitec.module.android.widget.BaseImageView;
import com.dorvitec.module.android.widget.BaseTextInputLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontEdit;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

public final class DialogEditTextBinding implements ViewBinding {
  @NonNull
  public final SwipeNestedLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final DorvitecFontEdit editText;

  /**
   * ivIcon comes from ID iv_edit_icon and tvTitle from tv_edit_title, so field names and layout
   * IDs do not match one to one.
   */
  @NonNull
  public final BaseImageView ivIcon;

  @NonNull
  public final DorvitecFontText tvTitle;

  @NonNull
  public final DorvitecFontText tvValue;

  public DialogEditTextBinding(@NonNull SwipeNestedLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull DorvitecFontEdit editText,
      @NonNull BaseImageView ivIcon, @NonNull DorvitecFontText tvTitle,
      @NonNull DorvitecFontText tvValue) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.editText = editText;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it. The
    // false passed to inflate only defers attachment, so layout params still come from parent.
    View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      // bind throws if layout_edit is absent, yet the binding keeps no reference to it.
      BaseTextInputLayout layoutEdit = ViewBindings.findChildViewById(rootView, R.id.layout_edit);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.editText;
      DorvitecFontEdit editText = ViewBindings.findChildViewById(rootView, R.id.editText);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_edit_icon;
      BaseImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_edit_icon);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_edit_title;
      DorvitecFontText tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_edit_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      DorvitecFontText tvValue = ViewBindings.findChildViewById(rootView, R.id.tv_value);
      if (tvValue == null) {
        break missingId;
      }

      // Casting to SwipeNestedLayout assumes the root passed to bind is that type; a root of
      // another type throws ClassCastException rather than the missing-view error.
      return new DialogEditTextBinding((SwipeNestedLayout) rootView, ivClose, editText, ivIcon,
          tvTitle, tvValue);
    }
    // id holds the ID whose lookup broke out of the block, and getResourceName expands it to its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
