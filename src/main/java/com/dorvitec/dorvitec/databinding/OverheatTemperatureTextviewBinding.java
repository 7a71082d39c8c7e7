/*
 * Binds a LinearLayout containing three DorvitecFontText views, exposed as firstText, secondText
 * and thirdText. Both inflate overloads end in bind, which looks the three up by ID in that order
 * and throws for the first missing one. The constructor just stores the root and the texts. The
 * constructor's parameter order must match the argument order in bind's final call.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class OverheatTemperatureTextviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DorvitecFontText firstText;

  @NonNull
  public final DorvitecFontText secondText;

  @NonNull
  public final DorvitecFontText thirdText;

  public OverheatTemperatureTextviewBinding(@NonNull LinearLayout rootView,
      @NonNull DorvitecFontText firstText, @NonNull DorvitecFontText secondText,
      @NonNull DorvitecFontText thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static OverheatTemperatureTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverheatTemperatureTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent provides layout parameters. Attaching happens only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(2131558676, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverheatTemperatureTextviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = 2131362278;
      // If firstText and thirdText are both missing, the break here means the message names
      // firstText's ID.
      DorvitecFontText firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362734;
      DorvitecFontText secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131362872;
      DorvitecFontText thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new OverheatTemperatureTextviewBinding((LinearLayout) rootView, firstText, secondText,
          thirdText);
    }
    // Reached only through a break, so id is the ID whose lookup failed; getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
