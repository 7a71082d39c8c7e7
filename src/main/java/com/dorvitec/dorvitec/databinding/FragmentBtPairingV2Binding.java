/*
 * Holds typed references to the views of the fragment_bt_pairing_v2 layout, so callers need no
 * findViewById lookups. Both inflate overloads inflate that layout and pass its root to bind; a
 * caller with an already inflated root can call bind directly. bind finds fourteen children by id,
 * stops at the first absent one and throws with that id's resource name. Otherwise it passes the
 * root and the found views to the constructor, which stores them in final fields. The root must be
 * a ConstraintLayout, because bind casts it to one.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontTextLink;
import com.dorvitec.dorvitec.R;

public final class FragmentBtPairingV2Binding implements ViewBinding {
  /**
   * The layout's top view; getRoot returns it and bind casts it from the view it received.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the child with id backButton; the field name and the id differ.
   */
  @NonNull
  public final DorvitecFontButton bottomFailExit;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view the layout lists as
   * its members.
   */
  @NonNull
  public final Group contentGroup;

  /**
   * Filled from the child with id firstButton.
   */
  @NonNull
  public final DorvitecFontButton bottomFailRetry;

  /**
   * Filled from the child with id secondButton.
   */
  @NonNull
  public final DorvitecFontButton bottomSuccessDone;

  /**
   * Filled from the child with id iconView.
   */
  @NonNull
  public final AppCompatImageView bottomUnableConnectImg;

  /**
   * Filled from the child with id linkText.
   */
  @NonNull
  public final DorvitecFontTextLink bottomUnableConnectText;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final DorvitecFontText titleText;

  @NonNull
  public final DorvitecFontText subtitleText;

  /**
   * Filled from the child with id shapeImage.
   */
  @NonNull
  public final ShapeableImageView deviceImage;

  /**
   * Filled from the child with id imageView.
   */
  @NonNull
  public final AppCompatImageView deviceNameEditIcon;

  /**
   * Filled from the child with id messageText.
   */
  @NonNull
  public final DorvitecFontText deviceNameTv;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final DorvitecFontText footerText;

  /**
   * Arguments map to fields by position, so backButton lands in bottomFailExit, firstButton in
   * bottomFailRetry and secondButton in bottomSuccessDone; swapping two arguments of the same type
   * still compiles but binds the wrong views.
   */
  public FragmentBtPairingV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontButton backButton, @NonNull Group contentGroup,
      @NonNull DorvitecFontButton firstButton, @NonNull DorvitecFontButton secondButton,
      @NonNull AppCompatImageView iconView, @NonNull DorvitecFontTextLink linkText,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull DorvitecFontText titleText,
      @NonNull DorvitecFontText subtitleText, @NonNull ShapeableImageView shapeImage,
      @NonNull AppCompatImageView imageView, @NonNull DorvitecFontText messageText,
      @NonNull ShapeableImageView avatarImage, @NonNull DorvitecFontText footerText) {
    this.rootView = rootView;
    this.bottomFailExit = backButton;
    this.contentGroup = contentGroup;
    this.bottomFailRetry = firstButton;
    this.bottomSuccessDone = secondButton;
    this.bottomUnableConnectImg = iconView;
    this.bottomUnableConnectText = linkText;
    this.progressIndicator = progressIndicator;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.deviceImage = shapeImage;
    this.deviceNameEditIcon = imageView;
    this.deviceNameTv = messageText;
    this.avatarImage = avatarImage;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBtPairingV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBtPairingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bt_pairing_v2, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent because addView
      // is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBtPairingV2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Every break leaves this labeled block and skips the return, so control reaches the throw
    // below with id still holding the lookup that failed.
    missingId: {
      id = R.id.backButton;
      // ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself,
      // and returns null when none of them carries the id.
      DorvitecFontButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.firstButton;
      DorvitecFontButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      DorvitecFontButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.linkText;
      DorvitecFontTextLink linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.titleText;
      DorvitecFontText titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      DorvitecFontText subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.shapeImage;
      ShapeableImageView shapeImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeImage == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.messageText;
      DorvitecFontText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.footerText;
      DorvitecFontText footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout.
      return new FragmentBtPairingV2Binding((ConstraintLayout) rootView, backButton, contentGroup,
          firstButton, secondButton, iconView, linkText, progressIndicator, titleText, subtitleText,
          shapeImage, imageView, messageText, avatarImage, footerText);
    }
    // getResourceName gives the package:type/entry form, so the message names the exact id the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, means no binding object ever exists with a null view behind one
    // of its @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
