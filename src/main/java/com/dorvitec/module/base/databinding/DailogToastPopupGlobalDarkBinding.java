/*
 * Inflates the dark global toast layout, whose root is a BlurView, and follows the same
 * inflate-then-bind flow as the light variant. bind requires closeBtn, desc, icon and text and
 * throws on the first one missing. The binding exposes only the root, so callers reach the
 * children through getRoot.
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

public final class DailogToastPopupGlobalDarkBinding implements ViewBinding {
  public final BlurView rootView;

  // Only the root view is kept; the child views are checked in bind() but not stored.
  public DailogToastPopupGlobalDarkBinding(BlurView rootView,
      AppCompatImageView closeButton, DorvitecFontText description,
      AppCompatImageView icon, DorvitecFontText text) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DailogToastPopupGlobalDarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DailogToastPopupGlobalDarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view, not the parent, is what bind receives; addView
    // attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.dailog_toast_popup_global_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DailogToastPopupGlobalDarkBinding bind(View rootView) {
    int id;
    // Lookups run closeBtn, desc, icon, text; a break leaves id at the failing lookup, so the
    // thrown message names that view and skips the rest.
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
      // Unlike the light global toast, this icon is read as an AppCompatImageView rather than a
      // Lottie view.
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      DorvitecFontText text = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The BlurView cast ties this binding to the dark layout's root; a ConstraintLayout root
      // would throw ClassCastException.
      return new DailogToastPopupGlobalDarkBinding((BlurView) rootView, closeButton, description,
          icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
