/*
 * Binds a layout with a ConstraintLayout root, keeping a container, an image and three texts as
 * fields. bind also requires a barrier and an inner content layout that it does not keep. It
 * checks all seven ids in order and throws a NullPointerException naming the first missing one.
 * Otherwise it casts the root and builds the object.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class FragmentNotificationsHolderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout container;

  public final ShapeableImageView image;

  public final DorvitecFontText titleText;

  /**
   * All three text fields share the DorvitecFontText type and differ only by the id each was found
   * under. Swapping these constructor arguments would still compile.
   */
  public final DorvitecFontText subtitleText;

  public final DorvitecFontText detailText;

  public FragmentNotificationsHolderBinding(ConstraintLayout rootView,
      FrameLayout container, ShapeableImageView image,
      DorvitecFontText titleText, DorvitecFontText subtitleText,
      DorvitecFontText detailText) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentNotificationsHolderBinding inflate(LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  public static FragmentNotificationsHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only by hand below; a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(2131558521, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNotificationsHolderBinding bind(View rootView) {
    int id;
    // Seven lookups run in ascending id order. The labelled block is left early on the first null,
    // carrying that id out.
    missingId: {
      id = 2131361951;
      // A constraint helper that must exist but is not kept, like contentLayout further down.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131362109;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362123;
      ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362135;
      DorvitecFontText titleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362385;
      DorvitecFontText subtitleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362873;
      DorvitecFontText detailText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131362950;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The ConstraintLayout cast requires the root itself to be of that type. A mismatch throws
      // ClassCastException after all children were found.
      return new FragmentNotificationsHolderBinding((ConstraintLayout) rootView, container, image,
          titleText, subtitleText, detailText);
    }
    // The message ends with the missing view's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
