/*
 * Binds the holder_setting_item_normal layout: a LinearLayout root with a BaseImageView and two
 * DorvitecFontText views. The inflate overloads create the view detached, optionally attach it,
 * and call bind. bind looks up setting_icon, setting_title and setting_value in that order and
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseImageView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderSettingItemNormalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under R.id.setting_icon, not under an id spelled like the field.
   */
  @NonNull
  public final BaseImageView iconView;

  /**
   * Found under R.id.setting_title.
   */
  @NonNull
  public final DorvitecFontText titleText;

  /**
   * Found under R.id.setting_value.
   */
  @NonNull
  public final DorvitecFontText valueText;

  public HolderSettingItemNormalBinding(@NonNull LinearLayout rootView,
      @NonNull BaseImageView iconView, @NonNull DorvitecFontText titleText,
      @NonNull DorvitecFontText valueText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSettingItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSettingItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the LinearLayout root is returned. It is attached only on
    // request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.holder_setting_item_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSettingItemNormalBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried. If setting_icon and setting_title resolve but setting_value does
    // not, the exception names setting_value.
    missingId: {
      id = R.id.setting_icon;
      BaseImageView iconView = (BaseImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.setting_title;
      DorvitecFontText titleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.setting_value;
      DorvitecFontText valueText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root is another class,
      // even though all three lookups succeeded.
      return new HolderSettingItemNormalBinding((LinearLayout) rootView, iconView, titleText,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
