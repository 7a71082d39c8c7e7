/*
 * Inflates or wraps the cooking_probe_notification layout and checks that its required children
 * are present, then returns a binding that keeps only the RelativeLayout root. Both inflate
 * overloads end in bind. bind looks up the eight food_name text views and then the other_probe
 * LinearLayout, in that order, and throws a NullPointerException naming the first id it cannot
 * find. No child reference is kept after bind, so callers reach the children through getRoot.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class CookingProbeNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public static CookingProbeNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CookingProbeNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params for the root without
    // attaching it. Attaching happens only through the explicit addView when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.cooking_probe_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CookingProbeNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so when a break leaves this block, id still holds
    // the first missing id. For example, if food_name_1 is found and food_name_2 is not, the break
    // after the second lookup reports food_name_2.
    missingId: {
      id = R.id.food_name_1;
      TextView foodName1 = ViewBindings.findChildViewById(rootView, id);
      if (foodName1 == null) {
        break missingId;
      }

      id = R.id.food_name_2;
      TextView foodName2 = ViewBindings.findChildViewById(rootView, id);
      if (foodName2 == null) {
        break missingId;
      }

      id = R.id.food_name_3;
      TextView foodName3 = ViewBindings.findChildViewById(rootView, id);
      if (foodName3 == null) {
        break missingId;
      }

      id = R.id.food_name_4;
      TextView foodName4 = ViewBindings.findChildViewById(rootView, id);
      if (foodName4 == null) {
        break missingId;
      }

      id = R.id.food_name_5;
      TextView foodName5 = ViewBindings.findChildViewById(rootView, id);
      if (foodName5 == null) {
        break missingId;
      }

      id = R.id.food_name_6;
      TextView foodName6 = ViewBindings.findChildViewById(rootView, id);
      if (foodName6 == null) {
        break missingId;
      }

      id = R.id.food_name_7;
      TextView foodName7 = ViewBindings.findChildViewById(rootView, id);
      if (foodName7 == null) {
        break missingId;
      }

      id = R.id.food_name_8;
      TextView foodName8 = ViewBindings.findChildViewById(rootView, id);
      if (foodName8 == null) {
        break missingId;
      }

      id = R.id.other_probe;
      LinearLayout otherProbe = ViewBindings.findChildViewById(rootView, id);
      if (otherProbe == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here rather than the missing-view NullPointerException.
      return new CookingProbeNotificationBinding((RelativeLayout) rootView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public CookingProbeNotificationBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
