/*
 * Inflates and checks a LinearLayout that must contain two AppCompatImageView icons and three
 * DorvitecFontText views. bind looks all five up by ID and calls the constructor only when every
 * one is found; otherwise it throws, naming the first missing ID. The constructor assigns only
 * rootView, so the root is the only view this binding exposes, and the children serve as a
 * presence check.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class HolderSwitchEnvironmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public HolderSwitchEnvironmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView icon2,
      @NonNull DorvitecFontText text, @NonNull DorvitecFontText text2, @NonNull DorvitecFontText text3) {
    // The five child arguments are not stored; code that needs them has to look them up again
    // through rootView.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSwitchEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSwitchEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it; otherwise
    // parent only supplies layout parameters.
    View root = inflater.inflate(2131558595, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSwitchEnvironmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order of lookups fixes which ID is reported. If icon2 and text3 are both missing, the
      // break after icon2 ends the block, so the message names icon2's ID.
      id = 2131362370;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362371;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = 2131362849;
      DorvitecFontText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131362850;
      DorvitecFontText text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131362851;
      DorvitecFontText text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new HolderSwitchEnvironmentBinding((LinearLayout) rootView, icon, icon2, text, text2,
          text3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
