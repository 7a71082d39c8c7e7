/*
 * Binds the history-note layout: a ConstraintLayout root holding a note editor, a
 * LimitMaxHeightScrollView, three Groups, and the icons and texts around them. inflate builds the
 * layout and passes the root to bind. bind looks up fifteen children by ID in a fixed order and
 * builds the binding from the views it found. The first absent child ends bind with a
 * NullPointerException that names its resource.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.dorvitec.module.android.widget.BaseFrameLayout;
import com.dorvitec.module.android.widget.LimitMaxHeightScrollView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontEdit;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontImageText;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentHistoryNoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DorvitecFontButton clearButton;

  @NonNull
  public final BaseFrameLayout contentFrame;

  @NonNull
  public final DorvitecFontEdit noteEdit;

  @NonNull
  public final DorvitecFontText emptyText;

  /**
   * This is a ConstraintLayout Group, and a visibility set on it applies to every view the layout
   * lists under it. Toggling this field, attachGroup or deleteGroup therefore shows or hides those
   * views together.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final DorvitecFontImageText attachText;

  @NonNull
  public final Group attachGroup;

  @NonNull
  public final DorvitecFontText timeText;

  @NonNull
  public final AppCompatImageView attachIcon;

  @NonNull
  public final AppCompatImageView deleteIcon;

  @NonNull
  public final Group deleteGroup;

  /**
   * Kept with its concrete type, so callers can use its own methods without a cast.
   */
  @NonNull
  public final LimitMaxHeightScrollView scrollView;

  public FragmentHistoryNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontButton clearButton, @NonNull BaseFrameLayout contentFrame,
      @NonNull DorvitecFontEdit noteEdit, @NonNull DorvitecFontText emptyText, @NonNull Group emptyGroup,
      @NonNull DorvitecFontImageText attachText, @NonNull Group attachGroup,
      @NonNull DorvitecFontText timeText, @NonNull AppCompatImageView attachIcon,
      @NonNull AppCompatImageView deleteIcon, @NonNull Group deleteGroup,
      @NonNull LimitMaxHeightScrollView scrollView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.contentFrame = contentFrame;
    this.noteEdit = noteEdit;
    this.emptyText = emptyText;
    this.emptyGroup = emptyGroup;
    this.attachText = attachText;
    this.attachGroup = attachGroup;
    this.timeText = timeText;
    this.attachIcon = attachIcon;
    this.deleteIcon = deleteIcon;
    this.deleteGroup = deleteGroup;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches the root afterwards when
    // attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_history_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves the missing view's ID
    // for the message; no view after the first missing one is searched.
    missingId: {
      id = 2131362393;
      DorvitecFontButton clearButton = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = 2131362394;
      BaseFrameLayout contentFrame = (BaseFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131362395;
      DorvitecFontEdit noteEdit = (DorvitecFontEdit) ViewBindings.findChildViewById(rootView, id);
      if (noteEdit == null) {
        break missingId;
      }

      id = 2131362396;
      DorvitecFontText emptyText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131362397;
      // A Group is cast like any other view; if a view of another class carries this ID, the cast
      // throws ClassCastException rather than breaking to the missing-ID path.
      Group emptyGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = 2131362577;
      DorvitecFontImageText attachText = (DorvitecFontImageText) ViewBindings.findChildViewById(rootView, id);
      if (attachText == null) {
        break missingId;
      }

      id = 2131362578;
      Group attachGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (attachGroup == null) {
        break missingId;
      }

      id = 2131362579;
      AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = 2131362580;
      DorvitecFontText dorvitecFontText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (dorvitecFontText == null) {
        break missingId;
      }

      id = 2131362586;
      DorvitecFontText timeText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131362587;
      AppCompatImageView attachIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (attachIcon == null) {
        break missingId;
      }

      id = 2131362588;
      AppCompatImageView deleteIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = 2131362589;
      // Looked up as a plain View, so any view type under this ID satisfies the check without a
      // cast.
      View imagePopupWindowNoteView = ViewBindings.findChildViewById(rootView, id);
      if (imagePopupWindowNoteView == null) {
        break missingId;
      }

      id = 2131362590;
      Group deleteGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = 2131362591;
      LimitMaxHeightScrollView scrollView = (LimitMaxHeightScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. The list has two
      // AppCompatImageView, two DorvitecFontText and three Group parameters, so swapping
      // same-typed arguments would still compile but wire the wrong views to the fields.
      return new FragmentHistoryNoteBinding((ConstraintLayout) rootView, clearButton,
          contentFrame, noteEdit, emptyText, emptyGroup, attachText, attachGroup, timeText,
          attachIcon, deleteIcon, deleteGroup, scrollView);
    }
    // Example: if only the scroll view is missing, the fourteen earlier lookups succeed, id was
    // last set to the scroll view's ID, and getResourceName puts that name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
