/*
 * Binds the holder_recipe_details_6z_5step_done_temp_rcv_item layout: a LinearLayout root holding
 * three DorvitecFontText views. Their ids are name_text, value_text and unitText. The inflate
 * overloads inflate detached, optionally attach, and then call bind. bind resolves the three ids
 * in that order and either builds the binding or throws a NullPointerException naming the first id
 * it could not find.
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
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderRecipeDetails6z5stepDoneTempRcvItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DorvitecFontText nameText;

  @NonNull
  public final DorvitecFontText valueText;

  @NonNull
  public final DorvitecFontText unitText;

  /**
   * Assigns the views with no checks; only bind verifies that they exist and have the right class.
   */
  public HolderRecipeDetails6z5stepDoneTempRcvItemBinding(@NonNull LinearLayout rootView,
      @NonNull DorvitecFontText nameText, @NonNull DorvitecFontText valueText,
      @NonNull DorvitecFontText unitText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.valueText = valueText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderRecipeDetails6z5stepDoneTempRcvItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderRecipeDetails6z5stepDoneTempRcvItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the LinearLayout root is returned. It is attached on the next
    // line only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.holder_recipe_details_6z_5step_done_temp_rcv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderRecipeDetails6z5stepDoneTempRcvItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the missing view. For example, if name_text is found but value_text is
    // not, the message names value_text and unitText is never looked up.
    missingId: {
      id = R.id.name_text;
      DorvitecFontText nameText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.value_text;
      DorvitecFontText valueText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // This id is spelled in camel case, unlike the underscore ids above, so the layout must
      // declare exactly unitText.
      id = R.id.unitText;
      DorvitecFontText unitText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after all three
      // lookups have succeeded.
      return new HolderRecipeDetails6z5stepDoneTempRcvItemBinding((LinearLayout) rootView, nameText,
          valueText, unitText);
    }
    // Builds the message from the resource name of the id left by the break, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
