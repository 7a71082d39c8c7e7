/*
 * Binds the login block's ConstraintLayout root, which can be inflated on its own or bound from
 * the guide layout's include through FragmentGuideBinding. bind looks up eleven children by ID in
 * a fixed order and builds the binding from the buttons, rows, logo, tag layout and title. The
 * first missing child ends bind with a NullPointerException that names its resource. That
 * exception also makes FragmentGuideBinding.bind fail when its include lacks a child.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorvitec.module.android.widget.BaseProgressBar;
import com.dorvitec.module.android.widget.FlowLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentLoginLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DorvitecFontButton loginButton;

  @NonNull
  public final DorvitecFontButton registerButton;

  @NonNull
  public final RelativeLayout accountRow;

  @NonNull
  public final RelativeLayout passwordRow;

  @NonNull
  public final ShapeableImageView logoImage;

  /**
   * Kept with its concrete FlowLayout type, so callers can use its own methods without a cast.
   */
  @NonNull
  public final FlowLayout tagLayout;

  @NonNull
  public final DorvitecFontText titleText;

  public FragmentLoginLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontButton loginButton, @NonNull DorvitecFontButton registerButton,
      @NonNull RelativeLayout accountRow, @NonNull RelativeLayout passwordRow,
      @NonNull ShapeableImageView logoImage, @NonNull FlowLayout tagLayout,
      @NonNull DorvitecFontText titleText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.accountRow = accountRow;
    this.passwordRow = passwordRow;
    this.logoImage = logoImage;
    this.tagLayout = tagLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not attached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below attaches the root when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before the search, so the break leaves the absent view's ID.
    // When bind is called from FragmentGuideBinding.bind, this exception passes out of that call
    // unchanged.
    missingId: {
      id = 2131361891;
      DorvitecFontText appTitleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (appTitleText == null) {
        break missingId;
      }

      id = 2131361992;
      DorvitecFontButton loginButton = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = 2131361993;
      DorvitecFontButton registerButton = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = 2131362034;
      LinearLayout ic1AccountLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ic1AccountLayout == null) {
        break missingId;
      }

      id = 2131362262;
      RelativeLayout accountRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountRow == null) {
        break missingId;
      }

      id = 2131362305;
      RelativeLayout passwordRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordRow == null) {
        break missingId;
      }

      id = 2131362309;
      LinearLayout ic2PasswordLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ic2PasswordLayout == null) {
        break missingId;
      }

      id = 2131362410;
      ShapeableImageView logoImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131362478;
      // Looked up as a BaseProgressBar; if the view under this ID is of another class, the cast
      // throws ClassCastException instead of reaching the missing-ID message.
      BaseProgressBar cacheView = (BaseProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (cacheView == null) {
        break missingId;
      }

      id = 2131362481;
      FlowLayout tagLayout = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = 2131362918;
      DorvitecFontText titleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. This also applies to the included view that
      // FragmentGuideBinding hands in, so that include must have a ConstraintLayout at its top.
      return new FragmentLoginLayoutBinding((ConstraintLayout) rootView, loginButton,
          registerButton, accountRow, passwordRow, logoImage, tagLayout, titleText);
    }
    // Example: if only the tag layout is missing, the nine lookups before it succeed, id was last
    // set to the tag layout's ID, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
