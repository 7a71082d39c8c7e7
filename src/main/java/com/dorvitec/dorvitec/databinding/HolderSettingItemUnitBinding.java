/*
 * Gives typed access to a LinearLayout that holds a SwitchButtonsLayout and a DorvitecFontText.
 * Both inflate overloads build the tree from one layout resource and pass its root to bind. bind
 * finds each child by ID and either constructs the binding or throws, and the constructor only
 * stores the views it is handed. Callers then use the public final fields and give getRoot() to
 * the host.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.base.dorvitec.view.SwitchButtonsLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class HolderSettingItemUnitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchButtonsLayout switchButtons;

  @NonNull
  public final DorvitecFontText text;

  public HolderSettingItemUnitBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButtonsLayout switchButtons, @NonNull DorvitecFontText text) {
    this.rootView = rootView;
    this.switchButtons = switchButtons;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSettingItemUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSettingItemUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets a non-null parent supply layout parameters. Attaching
    // separately keeps root as the inflated view, and parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(2131558592, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSettingItemUnitBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = 2131362805;
      SwitchButtonsLayout switchButtons = ViewBindings.findChildViewById(rootView, id);
      if (switchButtons == null) {
        break missingId;
      }

      id = 2131362915;
      DorvitecFontText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new HolderSettingItemUnitBinding((LinearLayout) rootView, switchButtons, text);
    }
    // Reached only through a break, so id is the first ID whose lookup failed; getResourceName
    // gives its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
