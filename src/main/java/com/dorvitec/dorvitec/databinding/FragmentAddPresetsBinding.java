/*
 * Binds the fragment_add_presets screen, a LinearLayout root, to fields for a create button, name
 * and search fields, two lists, labels, left and right buttons with images and texts, a status bar
 * view and a toolbar. bind checks seventeen IDs in a fixed order and throws at the first one
 * missing. Fifteen results feed the constructor, with the v_toolBar view replaced by the
 * FakeToolBarBinding built from it. v_relativeLayout and v_title are required but not kept.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitec.module.base.databinding.FakeToolBarBinding;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontEdit;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

public final class FragmentAddPresetsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DorvitecFontButton btnCreate;

  @NonNull
  public final DorvitecFontEdit editName;

  @NonNull
  public final RecyclerView listAdded;

  @NonNull
  public final DorvitecFontText shortcutText;

  @NonNull
  public final RecyclerView shortcutsList;

  /**
   * tvSearch is an editable DorvitecFontEdit, while tvSearch1 is a DorvitecFontText; the two
   * differ in type, not only in suffix.
   */
  @NonNull
  public final DorvitecFontEdit tvSearch;

  @NonNull
  public final DorvitecFontText tvSearch1;

  @NonNull
  public final AppCompatImageView vLeft;

  @NonNull
  public final LinearLayout vLeftButton;

  @NonNull
  public final AppCompatImageView vRight;

  @NonNull
  public final LinearLayout vRightButton;

  /**
   * vStatusBar is kept as a plain View, so a view of any class with ID v_statusBar satisfies bind.
   */
  @NonNull
  public final View vStatusBar;

  /**
   * vToolBar holds the binding that FakeToolBarBinding.bind returns for the view with ID
   * v_toolBar, not that view itself.
   */
  @NonNull
  public final FakeToolBarBinding vToolBar;

  @NonNull
  public final DorvitecFontText vTvLeft;

  @NonNull
  public final DorvitecFontText vTvRight;

  public FragmentAddPresetsBinding(@NonNull LinearLayout rootView,
      @NonNull DorvitecFontButton btnCreate, @NonNull DorvitecFontEdit editName,
      @NonNull RecyclerView listAdded, @NonNull DorvitecFontText shortcutText,
      @NonNull RecyclerView shortcutsList, @NonNull DorvitecFontEdit tvSearch,
      @NonNull DorvitecFontText tvSearch1, @NonNull AppCompatImageView vLeft,
      @NonNull LinearLayout vLeftButton, @NonNull AppCompatImageView vRight,
      @NonNull LinearLayout vRightButton, @NonNull View vStatusBar,
      @NonNull FakeToolBarBinding vToolBar, @NonNull DorvitecFontText vTvLeft,
      @NonNull DorvitecFontText vTvRight) {
    // The constructor copies its sixteen arguments into fields without checks; only bind ensures
    // none came from a failed lookup.
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.editName = editName;
    this.listAdded = listAdded;
    this.shortcutText = shortcutText;
    this.shortcutsList = shortcutsList;
    this.tvSearch = tvSearch;
    this.tvSearch1 = tvSearch1;
    this.vLeft = vLeft;
    this.vLeftButton = vLeftButton;
    this.vRight = vRight;
    this.vRightButton = vRightButton;
    this.vStatusBar = vStatusBar;
    this.vToolBar = vToolBar;
    this.vTvLeft = vTvLeft;
    this.vTvRight = vTvRight;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPresetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPresetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflate time, and attachment is left to addView.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_presets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPresetsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_create;
      DorvitecFontButton btnCreate = ViewBindings.findChildViewById(rootView, R.id.btn_create);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.editName;
      DorvitecFontEdit editName = ViewBindings.findChildViewById(rootView, R.id.editName);
      if (editName == null) {
        break missingId;
      }

      id = R.id.list_added;
      RecyclerView listAdded = ViewBindings.findChildViewById(rootView, R.id.list_added);
      if (listAdded == null) {
        break missingId;
      }

      id = R.id.shortcutText;
      DorvitecFontText shortcutText = ViewBindings.findChildViewById(rootView, R.id.shortcutText);
      if (shortcutText == null) {
        break missingId;
      }

      id = R.id.shortcuts_list;
      RecyclerView shortcutsList = ViewBindings.findChildViewById(rootView, R.id.shortcuts_list);
      if (shortcutsList == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      DorvitecFontEdit tvSearch = ViewBindings.findChildViewById(rootView, R.id.tvSearch);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSearch1;
      DorvitecFontText tvSearch1 = ViewBindings.findChildViewById(rootView, R.id.tvSearch1);
      if (tvSearch1 == null) {
        break missingId;
      }

      id = R.id.v_left;
      AppCompatImageView vLeft = ViewBindings.findChildViewById(rootView, R.id.v_left);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.v_leftButton;
      LinearLayout vLeftButton = ViewBindings.findChildViewById(rootView, R.id.v_leftButton);
      if (vLeftButton == null) {
        break missingId;
      }

      id = R.id.v_relativeLayout;
      // v_relativeLayout only needs to exist; it is typed as View and not passed to the
      // constructor.
      View vRelativeLayout = ViewBindings.findChildViewById(rootView, R.id.v_relativeLayout);
      if (vRelativeLayout == null) {
        break missingId;
      }

      id = R.id.v_right;
      AppCompatImageView vRight = ViewBindings.findChildViewById(rootView, R.id.v_right);
      if (vRight == null) {
        break missingId;
      }

      id = R.id.v_rightButton;
      LinearLayout vRightButton = ViewBindings.findChildViewById(rootView, R.id.v_rightButton);
      if (vRightButton == null) {
        break missingId;
      }

      id = R.id.v_statusBar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, R.id.v_statusBar);
      if (vStatusBar == null) {
        break missingId;
      }

      id = R.id.v_toolBar;
      View vToolBar = ViewBindings.findChildViewById(rootView, R.id.v_toolBar);
      if (vToolBar == null) {
        break missingId;
      }
      // Only a found toolbar view reaches this call. Anything this call throws propagates
      // unchanged and is not turned into the missing-view message below, since that message is
      // reached only by a break.
      FakeToolBarBinding binding_vToolBar = FakeToolBarBinding.bind(vToolBar);

      id = R.id.v_title;
      // v_title is required for bind to succeed, but no field receives it.
      DorvitecFontText vTitle = ViewBindings.findChildViewById(rootView, R.id.v_title);
      if (vTitle == null) {
        break missingId;
      }

      id = R.id.v_tvLeft;
      DorvitecFontText vTvLeft = ViewBindings.findChildViewById(rootView, R.id.v_tvLeft);
      if (vTvLeft == null) {
        break missingId;
      }

      id = R.id.v_tvRight;
      DorvitecFontText vTvRight = ViewBindings.findChildViewById(rootView, R.id.v_tvRight);
      if (vTvRight == null) {
        break missingId;
      }

      // Arguments are positional and several share a type: two RecyclerViews, two image views, two
      // LinearLayouts and four DorvitecFontTexts. Swapping any of those compiles silently.
      return new FragmentAddPresetsBinding((LinearLayout) rootView, btnCreate, editName, listAdded, shortcutText, shortcutsList, tvSearch, tvSearch1, vLeft, vLeftButton, vRight, vRightButton, vStatusBar, binding_vToolBar, vTvLeft, vTvRight);
    }
    // If only v_tvRight were missing, every earlier lookup, including the toolbar binding, would
    // already have run before id, left at R.id.v_tvRight, is named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
