/*
 * Inflates or wraps the cooking_probe_notification_icon layout and returns a binding that holds
 * only its LinearLayout root. Both inflate overloads route through bind. bind checks, in order,
 * food_name_1 to food_name_7, image_connect_icon and then food_name_8. It stops at the first
 * absent id and throws a NullPointerException carrying that id's resource name. The views it finds
 * are discarded, so getRoot is the only handle on the inflated tree.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class CookingProbeNotificationIconBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public static CookingProbeNotificationIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no parent and no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CookingProbeNotificationIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only supplies layout params. The root is then added
    // by hand when attachToParent is true, before bind runs.
    View root = inflater.inflate(R.layout.cooking_probe_notification_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CookingProbeNotificationIconBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id that failed and
    // the message names exactly that view.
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

      // image_connect_icon is checked before food_name_8. If both are missing, the exception names
      // image_connect_icon.
      id = R.id.image_connect_icon;
      ImageView imageConnectIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageConnectIcon == null) {
        break missingId;
      }

      id = R.id.food_name_8;
      TextView foodName8 = ViewBindings.findChildViewById(rootView, id);
      if (foodName8 == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new CookingProbeNotificationIconBinding((LinearLayout) rootView);
    }
    // Reached only through a break, with id set to the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public CookingProbeNotificationIconBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
