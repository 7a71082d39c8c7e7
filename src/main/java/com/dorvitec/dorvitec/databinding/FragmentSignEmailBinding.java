/*
 * Binds the email sign screen: two buttons, a title, a form container, four included input rows
 * and five numbered texts, under a NestedScrollView root. bind walks fifteen ids in a fixed order.
 * It finds each of the four input rows as a plain view, wraps it in its own holder binding and
 * stores that binding object. Two ids, loading_view and reminder_layout, must exist but have no
 * field. Any missing id ends binding with a NullPointerException naming that id.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.dorvitec.module.android.view.ViewStubPro;
import com.dorvitec.module.android.widget.FlowLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSignEmailBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final DorvitecFontButton firstButton;

  @NonNull
  public final DorvitecFontButton secondButton;

  @NonNull
  public final DorvitecFontText titleText;

  @NonNull
  public final LinearLayout formLayout;

  /**
   * This field holds the nested holder for the included row at R.id.email_input, not the row's
   * view itself.
   */
  @NonNull
  public final HolderInputEmailBinding emailInput;

  @NonNull
  public final HolderInputPasswordBinding passwordInput;

  /**
   * Holder for the included row at R.id.region_input. It has its own binding type, separate from
   * the email and password rows.
   */
  @NonNull
  public final HolderInputFakeRegionBinding regionInput;

  @NonNull
  public final HolderInputNormalHasIconBinding iconInput;

  /**
   * text1 to text5 map one to one to the ids text_1 to text_5.
   */
  @NonNull
  public final DorvitecFontText text1;

  @NonNull
  public final DorvitecFontText text2;

  @NonNull
  public final DorvitecFontText text3;

  @NonNull
  public final DorvitecFontText text4;

  @NonNull
  public final DorvitecFontText text5;

  /**
   * The arguments must come in field order. Five of them are DorvitecFontText and two are
   * DorvitecFontButton, so swapping same-typed arguments still compiles but binds the wrong views.
   */
  public FragmentSignEmailBinding(@NonNull NestedScrollView rootView,
      @NonNull DorvitecFontButton firstButton, @NonNull DorvitecFontButton secondButton,
      @NonNull DorvitecFontText titleText, @NonNull LinearLayout formLayout,
      @NonNull HolderInputEmailBinding emailInput,
      @NonNull HolderInputPasswordBinding passwordInput,
      @NonNull HolderInputFakeRegionBinding regionInput,
      @NonNull HolderInputNormalHasIconBinding iconInput, @NonNull DorvitecFontText text1,
      @NonNull DorvitecFontText text2, @NonNull DorvitecFontText text3, @NonNull DorvitecFontText text4,
      @NonNull DorvitecFontText text5) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.titleText = titleText;
    this.formLayout = formLayout;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.regionInput = regionInput;
    this.iconInput = iconInput;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; bind then runs on the returned root.
    View root = inflater.inflate(R.layout.fragment_sign_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignEmailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id into id, so the code after the block always reports the id
    // whose lookup broke out.
    missingId: {
      id = R.id.first_button;
      DorvitecFontButton firstButton = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      DorvitecFontButton secondButton = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      DorvitecFontText titleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.form_layout;
      LinearLayout formLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      // The loading view is a ViewStubPro. Its presence is checked here and the reference is then
      // dropped, so a layout without loading_view cannot be bound even though no field holds it.
      id = R.id.loading_view;
      ViewStubPro loadingView = (ViewStubPro) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.email_input;
      View emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      // The included row is bound as soon as it is found, so HolderInputEmailBinding.bind runs
      // before password_input is looked up. Any exception from it propagates out of this method
      // unchanged.
      HolderInputEmailBinding binding_emailInput = HolderInputEmailBinding.bind(emailInput);

      id = R.id.password_input;
      View passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }
      HolderInputPasswordBinding binding_passwordInput = HolderInputPasswordBinding.bind(passwordInput);

      id = R.id.region_input;
      View regionInput = ViewBindings.findChildViewById(rootView, id);
      if (regionInput == null) {
        break missingId;
      }
      // The region row goes through HolderInputFakeRegionBinding, a different holder type from the
      // email and password rows.
      HolderInputFakeRegionBinding binding_regionInput = HolderInputFakeRegionBinding.bind(regionInput);

      id = R.id.icon_input;
      View iconInput = ViewBindings.findChildViewById(rootView, id);
      if (iconInput == null) {
        break missingId;
      }
      HolderInputNormalHasIconBinding binding_iconInput = HolderInputNormalHasIconBinding.bind(iconInput);

      // Like loading_view, reminder_layout only has to exist; the FlowLayout it names is not kept.
      id = R.id.reminder_layout;
      FlowLayout reminderLayout = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (reminderLayout == null) {
        break missingId;
      }

      // The five texts are checked last, in numeric order. If text_2 and text_4 are both missing,
      // the message names text_2.
      id = R.id.text_1;
      DorvitecFontText text1 = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      DorvitecFontText text2 = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      DorvitecFontText text3 = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text_4;
      DorvitecFontText text4 = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text_5;
      DorvitecFontText text5 = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups and four nested binds have succeeded. The root must
      // be a NestedScrollView.
      return new FragmentSignEmailBinding((NestedScrollView) rootView, firstButton, secondButton,
          titleText, formLayout, binding_emailInput, binding_passwordInput, binding_regionInput,
          binding_iconInput, text1, text2, text3, text4, text5);
    }
    // The resource name, of the form package:id/entry, is the only detail the exception carries
    // about the failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
