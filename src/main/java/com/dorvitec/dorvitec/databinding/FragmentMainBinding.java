/*
 * Wraps a layout whose top view is a ConstraintLayout and exposes five of its children as final
 * fields. The inflate overloads build the view tree from the layout resource and pass its root to
 * bind. bind looks up every required child by id and throws on the first one absent; otherwise it
 * hands the found views to the constructor. Callers then reach the top view through getRoot and
 * the children through the fields.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvitec.module.android.view.BottomNavigateView;
import com.dorvitec.module.android.widget.BaseImageView;
import com.dorvitec.module.android.widget.BaseProgressBar;

import androidx.viewbinding.ViewBinding;

public final class FragmentMainBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FragmentContainerView fragmentContainer;

  public final BaseProgressBar progressBar;

  public final BaseImageView imageView;

  public final BottomNavigateView bottomNavigation;

  public final ViewPager2 viewPager;

  public FragmentMainBinding(ConstraintLayout rootView,
      FragmentContainerView fragmentContainer, BaseProgressBar progressBar,
      BaseImageView imageView, BottomNavigateView bottomNavigation,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
    this.imageView = imageView;
    this.bottomNavigation = bottomNavigation;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, a given parent only supplies layout params. Attaching happens
    // in the addView call below, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(2131558514, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMainBinding bind(View rootView) {
    int id;
    // id is set before every lookup, so breaking out of this block leaves the id of the first
    // missing child for the message below. Children after it go unchecked.
    missingId: {
      id = 2131362143;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131362144;
      BaseProgressBar progressBar = (BaseProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362261;
      BaseImageView imageView = (BaseImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362565;
      BottomNavigateView bottomNavigation = (BottomNavigateView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = 2131362767;
      // This child is required like the others, though the binding keeps no field for it.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = 2131362951;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMainBinding((ConstraintLayout) rootView, fragmentContainer, progressBar,
          imageView, bottomNavigation, viewPager);
    }
    // getResourceName yields the package:type/entry form, so the error names the missing view
    // instead of showing the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
