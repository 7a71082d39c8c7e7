/*
 * Inflates dialog_dorvitec_toast_popup_2 and binds desc, icon and text on a ConstraintLayout root.
 * The inflate overloads hand the tree to bind, which checks those three IDs in that order. The
 * first null result ends the sequence and throws naming that ID.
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
 * Binds dialog_dorvitec_toast_popup_2, which adds a required desc view to the icon and text of the
 * first popup.
 */
public final class DialogDorvitecToastPopup2Binding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Filled from the desc ID, the same ID the global toast uses for its description.
   */
  public final DorvitecFontText description;

  public final AppCompatImageView icon;

  public final DorvitecFontText text;

  public DialogDorvitecToastPopup2Binding(ConstraintLayout rootView,
      DorvitecFontText description, AppCompatImageView icon,
      DorvitecFontText text) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogDorvitecToastPopup2Binding inflate(LayoutInflater inflater) {
    // The parent is null, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  public static DialogDorvitecToastPopup2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned value the popup root; addView attaches it afterwards
    // if asked.
    View root = inflater.inflate(R.layout.dialog_dorvitec_toast_popup_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDorvitecToastPopup2Binding bind(View rootView) {
    int id;
    missingId: {
      // desc is checked first, so a layout missing both desc and icon reports only desc.
      id = R.id.desc;
      DorvitecFontText description = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      // The ConstraintLayout cast fails with ClassCastException if the layout root has another
      // type.
      return new DialogDorvitecToastPopup2Binding((ConstraintLayout) rootView, description, icon,
          text);
    }
    // The failing ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
