/*
 * Binds the notification-settings device row layout to typed fields. inflate builds the views and
 * hands the root to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only when all four are found. The root must be a ConstraintLayout, since bind casts it,
 * and the fields are final once set.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvitec.dorvitec.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.base.dorvitec.view.SwitchButton;

/**
 * A device row of the notification settings: its image, name, model and notification switch.
 */
public final class FragmentNotifySettingHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deviceImage;

  @NonNull
  public final DorvitecFontText nameText;

  @NonNull
  public final DorvitecFontText modelText;

  @NonNull
  public final SwitchButton switchButton;

  private FragmentNotifySettingHolderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView deviceImage, @NonNull DorvitecFontText nameText, @NonNull DorvitecFontText modelText, @NonNull SwitchButton switchButton) {
    this.rootView = rootView;
    this.deviceImage = deviceImage;
    this.nameText = nameText;
    this.modelText = modelText;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotifySettingHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotifySettingHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, addView below does
    // it, and parent must then be non-null or the call throws.
    View root = inflater.inflate(R.layout.fragment_notify_setting_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FragmentNotifySettingHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a check breaks out of this block, id still holds the view
    // that was missing.
    missingId: {
      id = R.id.deviceImage;
      AppCompatImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }
      id = R.id.nameText;
      DorvitecFontText nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.modelText;
      DorvitecFontText modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }
      id = R.id.switchButton;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }
      // Reached only when all four views exist; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentNotifySettingHolderBinding((ConstraintLayout) rootView, deviceImage, nameText, modelText, switchButton);
    }
    // If switchButton is absent, for example, the message ends in that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
