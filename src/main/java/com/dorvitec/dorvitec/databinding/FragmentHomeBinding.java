/*
 * Binds the home page layout, whose root is a NestedCoordinatorLayout, and also makes several of
 * its views reachable through a second field. inflate builds the layout and passes the root to
 * bind. bind finds the required children by ID in a fixed order and builds the binding. The first
 * missing child ends bind with a NullPointerException that names its resource. getRoot returns the
 * root typed as NestedCoordinatorLayout, so callers need no cast.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontImageV3Text;
import com.dorvitec.module.nested.layout.NestedCoordinatorLayout;
import com.dorvitec.module.nested.widget.NoTopEffectRecyclerView;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final NestedCoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView avatarImage;

  /**
   * Held as a plain View, so any view class under its ID passes bind; the same holds for
   * footerView.
   */
  @NonNull
  public final View headerView;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final NoTopEffectRecyclerView deviceList;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final View footerView;

  @NonNull
  public final AppCompatImageView addIcon;

  @NonNull
  public final DorvitecFontImageV3Text emptyText;

  /*
   * The names the home page's code reads these views by: the root is the pull-to-refresh layout,
   * the progress indicator shows the pull, the first image is the logo, the icon-and-text view is
   * the search field, searchIcon opens the notifications (headerView is its new-notice dot) and
   * addIcon is the referral image above the footer.
   */
  @NonNull
  public final NestedCoordinatorLayout refreshLayout;

  @NonNull
  public final CircularProgressIndicator layoutContent;

  @NonNull
  public final AppCompatImageView logoImg;

  @NonNull
  public final DorvitecFontImageV3Text searchTxt;

  @NonNull
  public final AppCompatImageView notifyImg;

  @NonNull
  public final AppCompatImageView referralImg;

  public FragmentHomeBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull AppCompatImageView avatarImage, @NonNull View headerView,
      @NonNull AppCompatImageView searchIcon, @NonNull CircularProgressIndicator loadingIndicator,
      @NonNull NoTopEffectRecyclerView deviceList, @NonNull Space bottomSpace,
      @NonNull View footerView, @NonNull AppCompatImageView addIcon,
      @NonNull DorvitecFontImageV3Text emptyText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.headerView = headerView;
    this.searchIcon = searchIcon;
    this.loadingIndicator = loadingIndicator;
    this.deviceList = deviceList;
    this.bottomSpace = bottomSpace;
    this.footerView = footerView;
    this.addIcon = addIcon;
    this.emptyText = emptyText;
    // The aliases are assigned from the same parameters, not looked up again, so each pair of
    // fields always refers to one object; a change made through either name shows through the
    // other.
    this.refreshLayout = rootView;
    this.layoutContent = loadingIndicator;
    this.logoImg = avatarImage;
    this.searchTxt = emptyText;
    this.notifyImg = searchIcon;
    this.referralImg = addIcon;
  }

  /**
   * This covariant return type still satisfies ViewBinding.getRoot while giving callers the
   * NestedCoordinatorLayout type directly.
   */
  @Override
  @NonNull
  public final NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the addView below attaches the root when attachToParent
    // is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups start with the app bar, so a layout without it fails before any other view is
    // searched. Each step sets id first, so the break reports the view that is actually missing.
    missingId: {
      id = 2131361924;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131362483;
      AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362602;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = 2131362603;
      AppCompatImageView searchIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = 2131362676;
      CircularProgressIndicator loadingIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = 2131362684;
      // If the view under this ID is of another class, the cast throws ClassCastException rather
      // than reaching the missing-ID message.
      NoTopEffectRecyclerView deviceList = (NoTopEffectRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = 2131362687;
      // Space is a plain framework view used for spacing, and it must still exist for bind to
      // succeed.
      Space bottomSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = 2131362688;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = 2131362689;
      AppCompatImageView addIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = 2131362722;
      DorvitecFontImageV3Text emptyText = (DorvitecFontImageV3Text) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Constructor order matters. avatarImage, searchIcon and addIcon share the
      // AppCompatImageView type, so swapping them would compile and silently rewire both each
      // field and its alias.
      return new FragmentHomeBinding((NestedCoordinatorLayout) rootView, avatarImage, headerView,
          searchIcon, loadingIndicator, deviceList, bottomSpace, footerView, addIcon, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
