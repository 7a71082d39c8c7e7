/*
 * Binds views inflated directly into a parent the caller supplies, with that parent as rootView.
 * inflate rejects a null parent, lets the inflater attach the layout to it, and calls bind on the
 * parent. bind requires six children and keeps four of them: a title text, a container, a switch
 * and a list. It throws naming the first id not found.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvitec.module.base.dorvitec.view.SwitchButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.nested.widget.NoTopEffectRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentNotifySettingBinding implements ViewBinding {
  /**
   * Holds the caller's parent, so getRoot returns a view this layout did not create.
   */
  public final View rootView;

  public final DorvitecFontText titleText;

  public final FrameLayout container;

  public final SwitchButton switchButton;

  public final NoTopEffectRecyclerView recyclerView;

  public FragmentNotifySettingBinding(View rootView, DorvitecFontText titleText,
      FrameLayout container, SwitchButton switchButton,
      NoTopEffectRecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.container = container;
    this.switchButton = switchButton;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentNotifySettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Null is rejected before inflating, since both the attach and the later bind need a real
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the views itself. Its return value is
    // not needed, because bind works from parent.
    inflater.inflate(2131558522, parent);
    return bind(parent);
  }

  public static FragmentNotifySettingBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131362139;
      // Required along with titleWarp, though neither is kept.
      DorvitecFontText icon = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362140;
      DorvitecFontText titleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362450;
      View titleWarp = ViewBindings.findChildViewById(rootView, id);
      if (titleWarp == null) {
        break missingId;
      }

      id = 2131362581;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362598;
      // Cast to SwitchButton; another class under this id throws ClassCastException.
      SwitchButton switchButton = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = 2131362679;
      NoTopEffectRecyclerView recyclerView = (NoTopEffectRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentNotifySettingBinding(rootView, titleText, container, switchButton,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
