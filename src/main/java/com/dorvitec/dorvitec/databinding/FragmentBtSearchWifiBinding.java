/*
 * Gives typed access to the views of the fragment_bt_search_wifi layout. Both inflate overloads
 * inflate that layout and hand its root to bind. bind looks up eight children by id in a fixed
 * order and throws on the first one missing; when all are found, it builds the binding from the
 * root and the found views. The root must be a ConstraintLayout, because bind casts it to one.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitec.module.android.widget.BaseProgressBar;
import com.dorvitec.module.android.widget.BaseRecyclerView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontTextLink;
import com.dorvitec.dorvitec.R;

public final class FragmentBtSearchWifiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DorvitecFontText statusText;

  @NonNull
  public final BaseProgressBar progressBar;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final DorvitecFontButton actionButton;

  @NonNull
  public final AppCompatImageView unableConnectHelp;

  @NonNull
  public final DorvitecFontTextLink unableFindWifi;

  /**
   * iconView and linkText land in unableConnectHelp and unableFindWifi. The order must match the
   * constructor call at the end of bind, because several parameters share a type.
   */
  public FragmentBtSearchWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontText statusText, @NonNull BaseProgressBar progressBar,
      @NonNull BaseRecyclerView recyclerView, @NonNull DorvitecFontButton actionButton,
      @NonNull AppCompatImageView iconView, @NonNull DorvitecFontTextLink linkText) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.unableConnectHelp = iconView;
    this.unableFindWifi = linkText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBtSearchWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBtSearchWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bt_search_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBtSearchWifiBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break jumps past the return to the throw, with id left at the lookup that failed.
    missingId: {
      id = R.id.statusText;
      // findChildViewById searches beneath rootView and returns null when nothing there has the
      // id.
      DorvitecFontText statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.wifiTitleText;
      DorvitecFontText titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      BaseProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      DorvitecFontButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.wifiSubtitleText;
      DorvitecFontText subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The unableConnectHelp field is filled from the id wifiIconView.
      id = R.id.wifiIconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The unableFindWifi field is filled from the id wifiLinkText.
      id = R.id.wifiLinkText;
      DorvitecFontTextLink linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new FragmentBtSearchWifiBinding((ConstraintLayout) rootView, statusText, progressBar,
          recyclerView, actionButton, iconView, linkText);
    }
    // The resource name has the package:type/entry form, for example ending in id/recyclerView in
    // the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
