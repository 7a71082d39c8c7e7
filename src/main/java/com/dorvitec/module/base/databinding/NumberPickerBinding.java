/*
 * Binds the number_picker layout by inflating its content directly into a caller-supplied parent.
 * That parent then serves as the binding's root. inflate requires a non-null parent and has no
 * overload without one. bind requires numberpicker_input below the given view and keeps only that
 * view as root.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class NumberPickerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public NumberPickerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated content to parent, so the children become
    // part of parent.
    inflater.inflate(R.layout.number_picker, parent);
    // bind receives parent, not the inflated view, so getRoot returns the container the caller
    // passed in.
    return bind(parent);
  }

  @NonNull
  public static NumberPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.numberpicker_input;
      // numberpicker_input is checked only for presence and is not stored in the binding.
      DorvitecFontText numberpickerInput = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (numberpickerInput == null) {
        break missingId;
      }

      return new NumberPickerBinding(rootView);
    }
    // Only numberpicker_input can be reported, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
