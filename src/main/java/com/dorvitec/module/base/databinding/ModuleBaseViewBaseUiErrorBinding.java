/*
 * Binds the module_base_view_base_ui_error layout, a BaseConstraintLayout root with a button, a
 * logo image and a content text. inflate loads the layout and passes it to bind. bind checks
 * button, ivLogo and tvContent in that order and throws with the first absent id's name. Only
 * button and tvContent are kept as fields; ivLogo must exist but is reachable only through the
 * root.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseConstraintLayout;
import com.dorvitec.module.android.widget.BaseImageView;
import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class ModuleBaseViewBaseUiErrorBinding implements ViewBinding {
  @NonNull
  public final BaseConstraintLayout rootView;

  @NonNull
  public final DorvitecFontButton button;

  @NonNull
  public final DorvitecFontText tvContent;

  public ModuleBaseViewBaseUiErrorBinding(@NonNull BaseConstraintLayout rootView,
      @NonNull DorvitecFontButton button, @NonNull DorvitecFontText tvContent) {
    this.rootView = rootView;
    this.button = button;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleBaseViewBaseUiErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleBaseViewBaseUiErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.module_base_view_base_ui_error, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleBaseViewBaseUiErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button;
      DorvitecFontButton button = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      // ivLogo is required for bind to succeed even though the constructor has no parameter for
      // it.
      BaseImageView ivLogo = (BaseImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvContent;
      DorvitecFontText tvContent = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must be a BaseConstraintLayout, otherwise the cast throws ClassCastException.
      return new ModuleBaseViewBaseUiErrorBinding((BaseConstraintLayout) rootView, button, tvContent
          );
    }
    // If, for example, only ivLogo is absent, the message names ivLogo, since button passed before
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
