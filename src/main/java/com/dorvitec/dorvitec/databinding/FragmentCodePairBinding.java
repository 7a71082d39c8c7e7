/*
 * Binds the fragment_code_pair layout: six numbered text cells, a seventh text, an edit field, and
 * an icon and link, all held in final fields. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up thirteen children by id in a fixed order and throws on the first
 * one missing. When all are found, it passes the root and the stored views to the constructor. The
 * root must be a ConstraintLayout for bind's cast to succeed.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontEdit;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontTextLink;
import com.dorvitec.dorvitec.R;

public final class FragmentCodePairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * code1 through code6 come from ids text_one through text_six, in that order.
   */
  @NonNull
  public final DorvitecFontText code1;

  @NonNull
  public final DorvitecFontText code2;

  @NonNull
  public final DorvitecFontText code3;

  @NonNull
  public final DorvitecFontText code4;

  @NonNull
  public final DorvitecFontText code5;

  @NonNull
  public final DorvitecFontText code6;

  /**
   * Filled from the child with id text_seven.
   */
  @NonNull
  public final DorvitecFontText textSeven;

  /**
   * Filled from the child with id codeEdit.
   */
  @NonNull
  public final DorvitecFontEdit hiddenEdit;

  /**
   * Filled from the child with id codeIconView.
   */
  @NonNull
  public final AppCompatImageView unableImage;

  /**
   * Filled from the child with id codeLinkText.
   */
  @NonNull
  public final DorvitecFontTextLink unableLink;

  /**
   * Arguments map to fields by position. The six DorvitecFontText cells must keep their order, or
   * code1 to code6 point at the wrong views with no error raised.
   */
  public FragmentCodePairBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontText textOne, @NonNull DorvitecFontText textTwo,
      @NonNull DorvitecFontText textThree, @NonNull DorvitecFontText textFour,
      @NonNull DorvitecFontText textFive, @NonNull DorvitecFontText textSix,
      @NonNull DorvitecFontText textSeven, @NonNull DorvitecFontEdit codeEdit,
      @NonNull AppCompatImageView iconView, @NonNull DorvitecFontTextLink linkText) {
    this.rootView = rootView;
    this.code1 = textOne;
    this.code2 = textTwo;
    this.code3 = textThree;
    this.code4 = textFour;
    this.code5 = textFive;
    this.code6 = textSix;
    this.textSeven = textSeven;
    this.hiddenEdit = codeEdit;
    this.unableImage = iconView;
    this.unableLink = linkText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodePairBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams are built for the root from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodePairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_code_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodePairBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Any break skips the return, so the throw below always reports the id of the lookup that
    // failed.
    missingId: {
      id = R.id.text_one;
      // findChildViewById returns null when no view beneath rootView has the id.
      DorvitecFontText textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      DorvitecFontText textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      DorvitecFontText textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      DorvitecFontText textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      DorvitecFontText textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.text_six;
      DorvitecFontText textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.textGroup1;
      LinearLayout textGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (textGroup1 == null) {
        break missingId;
      }

      id = R.id.text_seven;
      DorvitecFontText textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.codeEdit;
      DorvitecFontEdit codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.codeSubtitleText;
      DorvitecFontText subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.codeTitleText;
      DorvitecFontText titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.codeIconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.codeLinkText;
      DorvitecFontTextLink linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentCodePairBinding((ConstraintLayout) rootView, textOne, textTwo, textThree,
          textFour, textFive, textSix, textSeven, codeEdit, iconView, linkText);
    }
    // The resource name is in package:type/entry form, so the message gives the exact id that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
