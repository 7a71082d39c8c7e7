/*
 * Inflates or wraps the dailog_toast_popup_global layout and exposes its close button, desc text,
 * Lottie icon and main text as typed fields. Both inflate overloads end in bind, which looks up
 * each required child by ID in a fixed order. It builds the binding only once all four are found,
 * and otherwise throws naming the first missing ID.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class DailogToastPopupGlobalBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView closeButton;

  public final DorvitecFontText description;

  /**
   * Typed as LottieAnimationView here, while the dark global layout binds the same icon ID as an
   * AppCompatImageView.
   */
  public final LottieAnimationView icon;

  public final DorvitecFontText text;

  public DailogToastPopupGlobalBinding(ConstraintLayout rootView,
      AppCompatImageView closeButton, DorvitecFontText description,
      LottieAnimationView icon, DorvitecFontText text) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.icon = icon;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DailogToastPopupGlobalBinding inflate(LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the root gets no parent-derived layout params
    // and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  public static DailogToastPopupGlobalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while the method still
    // returns the inflated view rather than the parent; the explicit addView then does the
    // attaching.
    View root = inflater.inflate(R.layout.dailog_toast_popup_global, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DailogToastPopupGlobalBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the exception names exactly the first missing view. For example, if closeBtn is found but
    // desc is not, id is R.id.desc when the message is built.
    missingId: {
      id = R.id.closeBtn;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.desc;
      DorvitecFontText description = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      LottieAnimationView icon = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      DorvitecFontText text = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DailogToastPopupGlobalBinding((ConstraintLayout) rootView, closeButton,
          description, icon, text);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
