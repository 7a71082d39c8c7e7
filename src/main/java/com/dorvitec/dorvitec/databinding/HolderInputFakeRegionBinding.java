/*
 * Binds the holder_input_fake_region layout and exposes only its BaseFrameLayout root and edit
 * field. bind still demands four children: the edit field, an image view, a text input layout and
 * a plain View. A layout lacking any of them throws with that view's resource name instead of
 * yielding a partial binding.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorvitec.module.android.widget.BaseFrameLayout;
import com.dorvitec.module.android.widget.BaseTextInputLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontEdit;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

/**
 * 假的指定区域输入框
 *
 */
public final class HolderInputFakeRegionBinding implements ViewBinding {
  @NonNull
  public final BaseFrameLayout rootView;

  @NonNull
  public final DorvitecFontEdit edit;

  public HolderInputFakeRegionBinding(@NonNull BaseFrameLayout rootView,
      @NonNull DorvitecFontEdit edit) {
    this.rootView = rootView;
    this.edit = edit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderInputFakeRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderInputFakeRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach off gives the root the parent's layout params; the manual add
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_input_fake_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderInputFakeRegionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order and stop at the first null, with id left pointing at it.
    missingId: {
      id = 2131362183;
      DorvitecFontEdit edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // This image view, the layout and spaceView are presence checks only; none of them reaches
      // the binding's fields.
      id = 2131362387;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362388;
      BaseTextInputLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131362398;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // Only the root and edit are kept; the root must be a BaseFrameLayout for this cast.
      return new HolderInputFakeRegionBinding((BaseFrameLayout) rootView, edit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
