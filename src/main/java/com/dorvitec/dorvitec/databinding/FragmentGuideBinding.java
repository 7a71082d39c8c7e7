/*
 * Binds the guide screen's ConstraintLayout root. bind looks up nine children by ID in a fixed
 * order and wraps the included login block with FragmentLoginLayoutBinding.bind, which checks that
 * block's own children. It then builds the binding. A missing child at either level ends with a
 * NullPointerException that names the absent resource.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.android.widget.BaseProgressBar;
import com.dorvitec.module.android.widget.BaseView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontImageV3Text;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held as a plain View, so callers get only View methods such as visibility and click handling
   * unless they cast it.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final DorvitecFontText titleText;

  @NonNull
  public final BaseProgressBar progressBar;

  /**
   * The nested binding for the included login block, which gives access to its buttons, rows and
   * logo through this one object.
   */
  @NonNull
  public final FragmentLoginLayoutBinding loginLayout;

  @NonNull
  public final DorvitecFontImageV3Text imageText;

  public FragmentGuideBinding(@NonNull ConstraintLayout rootView, @NonNull View overlayView,
      @NonNull DorvitecFontText titleText, @NonNull BaseProgressBar progressBar,
      @NonNull FragmentLoginLayoutBinding loginLayout, @NonNull DorvitecFontImageV3Text imageText) {
    this.rootView = rootView;
    this.overlayView = overlayView;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.loginLayout = loginLayout;
    this.imageText = imageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; when asked, attaching happens through addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and each one writes id first, so the first missing view's ID
    // is the one reported.
    missingId: {
      id = 2131361966;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131361973;
      BaseView cacheView = (BaseView) ViewBindings.findChildViewById(rootView, id);
      if (cacheView == null) {
        break missingId;
      }

      id = 2131361996;
      DorvitecFontText titleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362032;
      DorvitecFontText subtitleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362314;
      AppCompatImageView guideImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (guideImage == null) {
        break missingId;
      }

      id = 2131362478;
      BaseProgressBar progressBar = (BaseProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362480;
      View userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }
      // FragmentLoginLayoutBinding.bind checks the include's own eleven children and throws its
      // own NullPointerException if one is missing, so a broken include fails here.
      FragmentLoginLayoutBinding binding_userLogin = FragmentLoginLayoutBinding.bind(userLogin);

      id = 2131362482;
      ImageView aivTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (aivTitle == null) {
        break missingId;
      }

      id = 2131362919;
      DorvitecFontImageV3Text imageText2 = (DorvitecFontImageV3Text) ViewBindings.findChildViewById(rootView, id);
      if (imageText2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentGuideBinding((ConstraintLayout) rootView, overlayView, titleText,
          progressBar, binding_userLogin, imageText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
