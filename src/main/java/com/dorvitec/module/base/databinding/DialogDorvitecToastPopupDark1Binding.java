/*
 * Inflates dialog_dorvitec_toast_popup_dark_1 on a BlurView root and binds its close button, icon
 * and text. The inflate overloads always finish in bind, which looks up closeBtn, icon and text in
 * order. bind throws with the name of the first one missing, so no binding is ever returned with a
 * null field.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

import eightbitlab.com.blurview.BlurView;

/**
 * Binds dialog_dorvitec_toast_popup_dark_1 on a BlurView root; unlike the light popup it also
 * requires closeBtn.
 */
public final class DialogDorvitecToastPopupDark1Binding implements ViewBinding {
  public final BlurView rootView;

  /**
   * Filled from the closeBtn ID, the same ID both global toast layouts use for their close button.
   */
  public final AppCompatImageView closeButton;

  public final AppCompatImageView icon;

  public final DorvitecFontText text;

  public DialogDorvitecToastPopupDark1Binding(BlurView rootView,
      AppCompatImageView closeButton, AppCompatImageView icon,
      DorvitecFontText text) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.icon = icon;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogDorvitecToastPopupDark1Binding inflate(LayoutInflater inflater) {
    // A null parent leaves the root detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  public static DialogDorvitecToastPopupDark1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The detached inflate returns the BlurView root itself, and addView attaches it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_dorvitec_toast_popup_dark_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDorvitecToastPopupDark1Binding bind(View rootView) {
    int id;
    missingId: {
      // closeBtn is checked first; if it is missing, the exception names it even when icon and
      // text are also absent.
      id = R.id.closeBtn;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      // The BlurView cast means only a layout whose root is a BlurView can be bound here.
      return new DialogDorvitecToastPopupDark1Binding((BlurView) rootView, closeButton, icon, text);
    }
    // The failing ID is reported by its resource name so the broken layout can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
