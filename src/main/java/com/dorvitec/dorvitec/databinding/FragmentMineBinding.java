/*
 * Binds a layout whose top view is a FrameLayout and keeps seven of its children as fields, out of
 * twelve that bind requires. inflate produces the tree and delegates to bind. bind walks the ids
 * in a fixed order and stops with a throw at the first child it cannot find; otherwise it casts
 * the root and builds the object. Children without a field still count, so a layout lacking any of
 * them makes bind fail.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dorvitec.module.android.widget.BaseAppBarLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.base.dorvitec.view.DorvitecTabLayout;
import com.dorvitec.module.nested.layout.NestedCoordinatorLayout;
import com.dorvitec.ui.view.AvatarSimpleView;

import androidx.viewbinding.ViewBinding;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to FrameLayout, and returned unchanged by
   * getRoot.
   */
  public final FrameLayout rootView;

  public final DorvitecFontText text;

  public final NestedCoordinatorLayout coordinatorLayout;

  public final AvatarSimpleView avatar;

  public final AppCompatImageView icon;

  public final CircularProgressIndicator progressIndicator;

  public final DorvitecTabLayout tabLayout;

  public final ViewPager2 viewPager;

  public FragmentMineBinding(FrameLayout rootView, DorvitecFontText text,
      NestedCoordinatorLayout coordinatorLayout, AvatarSimpleView avatar,
      AppCompatImageView icon, CircularProgressIndicator progressIndicator,
      DorvitecTabLayout tabLayout, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.text = text;
    this.coordinatorLayout = coordinatorLayout;
    this.avatar = avatar;
    this.icon = icon;
    this.progressIndicator = progressIndicator;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentMineBinding inflate(LayoutInflater inflater) {
    // No parent is used, so the returned root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  public static FragmentMineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only shapes the root's layout params. With
    // attachToParent true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(2131558515, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMineBinding bind(View rootView) {
    int id;
    // Each step stores its id first, so a break carries the id of the missing child out to the
    // exception, and the lookups after it are skipped.
    missingId: {
      id = 2131361923;
      // This view, background, cst, linearLayout and viewLine are looked up only to require their
      // presence; none of them is passed to the constructor.
      BaseAppBarLayout appBarLayout = (BaseAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131361953;
      // Taken as a plain View, so only its presence is checked, not its type.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = 2131361995;
      // Lookups that are cast throw ClassCastException if the view under the id has another class,
      // before the null check runs.
      DorvitecFontText text = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131362279;
      NestedCoordinatorLayout coordinatorLayout = (NestedCoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = 2131362324;
      ConstraintLayout cst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cst == null) {
        break missingId;
      }

      id = 2131362415;
      AvatarSimpleView avatar = (AvatarSimpleView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362427;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362428;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131362676;
      CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = 2131362814;
      DorvitecTabLayout tabLayout = (DorvitecTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131362816;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = 2131362952;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after all twelve children were found, so a root of another
      // type fails here and not earlier.
      return new FragmentMineBinding((FrameLayout) rootView, text, coordinatorLayout, avatar, icon,
          progressIndicator, tabLayout, viewPager);
    }
    // The exception message ends with the id's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
