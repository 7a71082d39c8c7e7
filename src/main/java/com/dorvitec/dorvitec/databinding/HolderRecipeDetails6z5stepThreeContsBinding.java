/*
 * Binds the holder_recipe_details_6z_5step_three_conts layout: a ConstraintLayout root with twelve
 * exposed children. These are eight DorvitecFontText views, two LinearLayout rows and two plain
 * View dividers. bind checks thirteen ids: the twelve exposed views plus R.id.firstRow, which must
 * exist but is dropped after the check. Lookups run in a fixed order, and the first missing id
 * ends bind with a NullPointerException naming it. Both inflate overloads inflate detached,
 * optionally attach, then delegate to bind.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderRecipeDetails6z5stepThreeContsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DorvitecFontText firstText;

  @NonNull
  public final DorvitecFontText secondText;

  @NonNull
  public final DorvitecFontText thirdText;

  @NonNull
  public final DorvitecFontText fourthText;

  @NonNull
  public final DorvitecFontText fifthText;

  /**
   * Filled from R.id.first_row (the local firstRow_ in bind), not from the camel-case
   * R.id.firstRow that bind also requires.
   */
  @NonNull
  public final LinearLayout firstRow;

  /**
   * Held as a plain View, so bind applies no cast and any view class with this id satisfies it.
   * The same holds for secondDivider.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final DorvitecFontText leftText;

  @NonNull
  public final DorvitecFontText rightText;

  @NonNull
  public final LinearLayout secondRow;

  /**
   * Found under R.id.foot_text.
   */
  @NonNull
  public final DorvitecFontText footerText;

  /**
   * Takes thirteen views and stores them with no checks. bind is the path that guarantees each is
   * present and of the declared class.
   */
  public HolderRecipeDetails6z5stepThreeContsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontText firstText, @NonNull DorvitecFontText secondText,
      @NonNull DorvitecFontText thirdText, @NonNull DorvitecFontText fourthText,
      @NonNull DorvitecFontText fifthText, @NonNull LinearLayout firstRow, @NonNull View firstDivider,
      @NonNull View secondDivider, @NonNull DorvitecFontText leftText,
      @NonNull DorvitecFontText rightText, @NonNull LinearLayout secondRow,
      @NonNull DorvitecFontText footerText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.firstRow = firstRow;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.leftText = leftText;
    this.rightText = rightText;
    this.secondRow = secondRow;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderRecipeDetails6z5stepThreeContsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderRecipeDetails6z5stepThreeContsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the ConstraintLayout root is returned. It is attached on the
    // next line only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.holder_recipe_details_6z_5step_three_conts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderRecipeDetails6z5stepThreeContsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break reports the first absent view. For example,
    // if first_text, secondText and third_text resolve but R.id.firstRow does not, the message
    // names firstRow and the remaining nine lookups never run.
    missingId: {
      id = R.id.first_text;
      DorvitecFontText firstText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // secondText uses a camel-case id; most ids in this bind use underscores.
      id = R.id.secondText;
      DorvitecFontText secondText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      DorvitecFontText thirdText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Required in the layout but not kept in the binding.
      id = R.id.firstRow;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      DorvitecFontText fourthText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.fifth_text;
      DorvitecFontText fifthText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.first_row;
      // The trailing underscore keeps this local apart from firstRow, already declared earlier in
      // the same block.
      LinearLayout firstRow_ = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow_ == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.left_text;
      DorvitecFontText leftText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_text;
      DorvitecFontText rightText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.foot_text;
      DorvitecFontText footerText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Since most share the
      // DorvitecFontText type, a swap would still compile but bind views to the wrong fields.
      return new HolderRecipeDetails6z5stepThreeContsBinding((ConstraintLayout) rootView, firstText,
          secondText, thirdText, fourthText, fifthText, firstRow_, firstDivider, secondDivider,
          leftText, rightText, secondRow, footerText);
    }
    // getResourceName gives the package:type/entry name of the id left by the break, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
