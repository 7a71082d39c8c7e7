/*
 * Binds a layout whose root is a LinearLayout, keeping an image, an avatar, a button and a nested
 * input binding. bind checks the four children in id order and throws on the first absent one. The
 * input child is not stored as a view; HolderInputNormalBinding.bind wraps it, and its inner views
 * are reached through that object.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.ui.view.AvatarSimpleView;

import androidx.viewbinding.ViewBinding;

public final class FragmentMyInfoBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppCompatImageView imageView;

  public final AvatarSimpleView avatar;

  /**
   * Holds the wrapper built from the child found under its id, not the child view itself.
   */
  public final HolderInputNormalBinding inputNormal;

  public final DorvitecFontButton button;

  public FragmentMyInfoBinding(LinearLayout rootView,
      AppCompatImageView imageView, AvatarSimpleView avatar,
      HolderInputNormalBinding inputNormal, DorvitecFontButton button) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.avatar = avatar;
    this.inputNormal = inputNormal;
    this.button = button;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentMyInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMyInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a given parent only sets layout params. addView then attaches
    // when asked, and throws on a null parent.
    View root = inflater.inflate(2131558517, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMyInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131362182;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362289;
      AvatarSimpleView avatar = (AvatarSimpleView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362406;
      // Taken as a plain View since only the nested binding needs it. The null check comes first,
      // so the nested bind is never handed null.
      View inputNormal = ViewBindings.findChildViewById(rootView, id);
      if (inputNormal == null) {
        break missingId;
      }
      HolderInputNormalBinding binding_inputNormal = HolderInputNormalBinding.bind(inputNormal);

      id = 2131362908;
      DorvitecFontButton button = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once all four children are found.
      return new FragmentMyInfoBinding((LinearLayout) rootView, imageView, avatar,
          binding_inputNormal, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
