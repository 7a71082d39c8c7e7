/*
 * Holds a layout rooted in a ConstraintLayout together with its button, image, list and text
 * children; bind requires all four and keeps all four. inflate creates the tree, optionally
 * attaches it, and calls bind. bind either returns the filled object or throws, naming the first
 * id it cannot find.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.nested.widget.InViewPageRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentMinePageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DorvitecFontButton button;

  public final AppCompatImageView imageView;

  public final InViewPageRecyclerView recyclerView;

  public final DorvitecFontText textView;

  public FragmentMinePageBinding(ConstraintLayout rootView,
      DorvitecFontButton button, AppCompatImageView imageView,
      InViewPageRecyclerView recyclerView, DorvitecFontText textView) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentMinePageBinding inflate(LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  public static FragmentMinePageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand keeps the parent's layout params on the root while leaving
    // the choice of attaching to the caller. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(2131558516, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMinePageBinding bind(View rootView) {
    int id;
    // id always holds the id being searched, so a break reports exactly the missing child.
    missingId: {
      id = 2131362004;
      DorvitecFontButton button = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362378;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362679;
      // The cast means a view of another class under this id throws ClassCastException.
      InViewPageRecyclerView recyclerView = (InViewPageRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362910;
      DorvitecFontText textView = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Every child found here has a field, so nothing that bind checked is left out of the
      // object.
      return new FragmentMinePageBinding((ConstraintLayout) rootView, button, imageView,
          recyclerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
