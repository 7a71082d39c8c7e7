/*
 * Binds holder_base_item_page, a BaseLinearLayout row with a reverse image, a title and an info
 * text. bind finds the three children in order and builds the binding. It throws with the resource
 * name of the first id it cannot find. inflate creates the tree first and then calls bind.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseImageView;
import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderBaseItemPageBinding implements ViewBinding {
  @NonNull
  public final BaseLinearLayout rootView;

  @NonNull
  public final BaseImageView ivReverse;

  @NonNull
  public final DorvitecFontText title;

  @NonNull
  public final DorvitecFontText tvInfoData;

  public HolderBaseItemPageBinding(@NonNull BaseLinearLayout rootView,
      @NonNull BaseImageView ivReverse, @NonNull DorvitecFontText title,
      @NonNull DorvitecFontText tvInfoData) {
    this.rootView = rootView;
    this.ivReverse = ivReverse;
    this.title = title;
    this.tvInfoData = tvInfoData;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBaseItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBaseItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment, if requested, happens after this call.
    View root = inflater.inflate(R.layout.holder_base_item_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBaseItemPageBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    // Order matters for reporting. With both iv_reverse and the title absent, id stays at
    // iv_reverse and only that name appears in the exception.
    missingId: {
      id = R.id.iv_reverse;
      BaseImageView ivReverse = ViewBindings.findChildViewById(rootView, id);
      if (ivReverse == null) {
        break missingId;
      }

      // title is looked up by a literal numeric id instead of an R.id constant. If this lookup
      // fails, the message shows whatever name the resources give that number.
      id = 2131362910;
      DorvitecFontText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // tvInfoData is read from the versionText id, so the field name and the layout id differ.
      id = R.id.versionText;
      DorvitecFontText tvInfoData = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoData == null) {
        break missingId;
      }

      // The root must be a BaseLinearLayout, or the cast throws ClassCastException.
      return new HolderBaseItemPageBinding((BaseLinearLayout) rootView, ivReverse, title,
          tvInfoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
