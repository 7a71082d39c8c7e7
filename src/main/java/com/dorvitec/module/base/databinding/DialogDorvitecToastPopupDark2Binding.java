/*
 * Wraps a toast popup layout whose root is a BlurView, keeping its close button, icon and two text
 * views as final fields. Either inflate overload loads the layout and passes the new tree to bind.
 * bind looks up each child by id in a fixed order and builds the binding only when all four are
 * found. The fields are set once in the constructor, so they refer to the views that were present
 * at bind time, and getRoot returns the BlurView.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

import eightbitlab.com.blurview.BlurView;

public final class DialogDorvitecToastPopupDark2Binding implements ViewBinding {
  @NonNull
  public final BlurView rootView;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final DorvitecFontText desc;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final DorvitecFontText text;

  public DialogDorvitecToastPopupDark2Binding(@NonNull BlurView rootView,
      @NonNull AppCompatImageView closeBtn, @NonNull DorvitecFontText desc,
      @NonNull AppCompatImageView icon, @NonNull DorvitecFontText text) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.desc = desc;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDorvitecToastPopupDark2Binding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root gets no layout params from a container
    // and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDorvitecToastPopupDark2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and the
    // returned view stays the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_dorvitec_toast_popup_dark_2, parent, false);
    // Passing attachToParent as true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDorvitecToastPopupDark2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.closeBtn;
      AppCompatImageView closeBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.desc;
      DorvitecFontText desc = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      DorvitecFontText text = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast expects the layout root to be a BlurView; any other root type throws
      // ClassCastException.
      return new DialogDorvitecToastPopupDark2Binding((BlurView) rootView, closeBtn, desc, icon,
          text);
    }
    // getResourceName gives the full resource name of the id left by the break. For example, a
    // missing text view yields a name ending in id/text, so the message names the view to restore
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
