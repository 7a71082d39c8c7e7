/*
 * Binds the holder_home_agroup layout. It inflates a root view or accepts one, finds the spring
 * view, text and image view under it, and keeps them in final fields. Both inflate overloads end
 * in bind, which checks the children in a fixed order and either builds the binding or throws
 * naming the first child it could not find.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.base.dorvitec.view.DorvitecSpringView;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderHomeAgroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DorvitecSpringView springView;

  @NonNull
  public final DorvitecFontText text;

  @NonNull
  public final AppCompatImageView imageView;

  public HolderHomeAgroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecSpringView springView, @NonNull DorvitecFontText text,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.springView = springView;
    this.text = text;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderHomeAgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderHomeAgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root gets layout params from it without
    // being added by the inflater; adding happens below only on request.
    View root = inflater.inflate(R.layout.holder_home_agroup, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderHomeAgroupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still set to the missing view, so the throw
    // below reports that view.
    missingId: {
      id = 2131362679;
      DorvitecSpringView springView = ViewBindings.findChildViewById(rootView, id);
      if (springView == null) {
        break missingId;
      }

      id = 2131362875;
      DorvitecFontText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131362949;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // All three children were found; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new HolderHomeAgroupBinding((ConstraintLayout) rootView, springView, text, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
