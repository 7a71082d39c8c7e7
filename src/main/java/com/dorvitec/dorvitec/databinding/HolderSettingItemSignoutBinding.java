/*
 * Binds the holder_setting_item_signout layout and exposes only its LinearLayout root. bind still
 * requires a DorvitecFontButton under R.id.sign_out_button and throws a NullPointerException
 * naming that id when it is absent. The button is not stored, so code that needs it has to look it
 * up from getRoot().
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderSettingItemSignoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public HolderSettingItemSignoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSettingItemSignoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSettingItemSignoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the LinearLayout root is returned. It is added to parent only
    // on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.holder_setting_item_signout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSettingItemSignoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Required in the layout but not kept in the binding.
      id = R.id.sign_out_button;
      DorvitecFontButton signOutButton = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      // Reached only when the button lookup succeeded. The root cast still throws
      // ClassCastException if the root is not a LinearLayout.
      return new HolderSettingItemSignoutBinding((LinearLayout) rootView);
    }
    // The only id that can be reported here is sign_out_button, turned into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
