/*
 * Inflates dialog_dorvitec_toast_popup_1 and binds its icon and text on a ConstraintLayout root.
 * bind looks up icon, then text, and builds the binding only when both exist. A missing view stops
 * the sequence and throws with that view's resource name.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

/**
 * Binds dialog_dorvitec_toast_popup_1: an icon and a text on a ConstraintLayout root, both required.
 */
public final class DialogDorvitecToastPopup1Binding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView icon;

  public final DorvitecFontText text;

  public DialogDorvitecToastPopup1Binding(ConstraintLayout rootView,
      AppCompatImageView icon, DorvitecFontText text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogDorvitecToastPopup1Binding inflate(LayoutInflater inflater) {
    // Returns a detached root; without a parent no container layout params are applied.
    return inflate(inflater, null, false);
  }

  public static DialogDorvitecToastPopup1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the inflated view; addView attaches it only when
    // requested.
    View root = inflater.inflate(R.layout.dialog_dorvitec_toast_popup_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDorvitecToastPopup1Binding bind(View rootView) {
    int id;
    // A failed icon lookup breaks out with id at R.id.icon, so text is never searched and the
    // message names icon.
    missingId: {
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

      // The root is cast to ConstraintLayout; another root type throws ClassCastException.
      return new DialogDorvitecToastPopup1Binding((ConstraintLayout) rootView, icon, text);
    }
    // The exception reports the failing view by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
