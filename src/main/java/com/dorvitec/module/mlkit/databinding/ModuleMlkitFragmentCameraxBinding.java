/*
 * Inflates the camera fragment layout and checks that it contains the preview view, then wraps the
 * root frame layout in a binding. Both inflate overloads end in bind, which looks up the preview
 * by its ID and throws if it is absent. The preview is only checked, not stored, so callers can
 * reach only the root.
 */
package com.dorvitec.module.mlkit.databinding;

import com.dorvitec.module.mlkit.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;


import androidx.viewbinding.ViewBinding;

public final class ModuleMlkitFragmentCameraxBinding implements ViewBinding {
  public final FrameLayout rootView;

  public ModuleMlkitFragmentCameraxBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ModuleMlkitFragmentCameraxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ModuleMlkitFragmentCameraxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.module_mlkit_fragment_camerax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ModuleMlkitFragmentCameraxBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.previewView;
      PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ModuleMlkitFragmentCameraxBinding((FrameLayout) rootView);
    }
    // Reached only through the break, with id still holding the ID whose lookup failed, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
