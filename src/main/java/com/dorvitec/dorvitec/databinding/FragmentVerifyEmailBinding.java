/*
 * Binds the email verification screen: a BaseConstraintLayout root with one button and two texts.
 * bind reads first_button, verify_title_text and text_5 in that order and stops at the first
 * absent one with a NullPointerException naming it.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseConstraintLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentVerifyEmailBinding implements ViewBinding {
  @NonNull
  public final BaseConstraintLayout rootView;

  /**
   * Found under R.id.first_button, the same id name that the sign screen uses for its first
   * button.
   */
  @NonNull
  public final DorvitecFontButton button;

  @NonNull
  public final DorvitecFontText titleText;

  /**
   * Found under R.id.text_5. The field name differs from the id, so look for text_5 in the layout
   * when you edit this view.
   */
  @NonNull
  public final DorvitecFontText subtitleText;

  public FragmentVerifyEmailBinding(@NonNull BaseConstraintLayout rootView,
      @NonNull DorvitecFontButton button, @NonNull DorvitecFontText titleText,
      @NonNull DorvitecFontText subtitleText) {
    this.rootView = rootView;
    this.button = button;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; the optional addView below runs before bind.
    View root = inflater.inflate(R.layout.fragment_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_button;
      DorvitecFontButton button = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The title uses verify_title_text, not the title_text id of the sign screen.
      id = R.id.verify_title_text;
      DorvitecFontText titleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_5;
      DorvitecFontText subtitleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a BaseConstraintLayout, or this cast throws after all three lookups have
      // succeeded.
      return new FragmentVerifyEmailBinding((BaseConstraintLayout) rootView, button, titleText,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
