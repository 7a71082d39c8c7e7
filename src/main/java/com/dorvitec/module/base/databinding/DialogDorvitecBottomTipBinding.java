/*
 * Inflates dialog_dorvitec_bottom_tip and exposes its button and its title and content texts on a
 * BaseLinearLayout root. bind runs four lookups, btOne, headLine, tvContent and tvTitle in that
 * order, and builds the binding only if all succeed. The first lookup that returns null ends the
 * sequence, and its ID goes into the thrown message.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.android.widget.BaseTextView;
import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

/**
 * Binds dialog_dorvitec_bottom_tip; title and content come from tvTitle and tvContent, the button
 * from btOne.
 */
public final class DialogDorvitecBottomTipBinding implements ViewBinding {
  public final BaseLinearLayout rootView;

  public final DorvitecFontButton button;

  public final DorvitecFontText content;

  public final DorvitecFontText title;

  public DialogDorvitecBottomTipBinding(BaseLinearLayout rootView,
      DorvitecFontButton button, DorvitecFontText content, DorvitecFontText title) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogDorvitecBottomTipBinding inflate(LayoutInflater inflater) {
    // Null parent and no attach: the caller owns placing the returned root.
    return inflate(inflater, null, false);
  }

  public static DialogDorvitecBottomTipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets parent supply layout params while bind still receives the inflated
    // view.
    View root = inflater.inflate(R.layout.dialog_dorvitec_bottom_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDorvitecBottomTipBinding bind(View rootView) {
    int id;
    missingId: {
      // btOne is cast to DorvitecFontButton; a different widget at that ID fails with
      // ClassCastException rather than the missing-view message.
      id = R.id.btOne;
      DorvitecFontButton button = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // A missing headLine aborts the bind with its name in the message, before tvContent or
      // tvTitle are looked up.
      id = R.id.headLine;
      BaseTextView headLine = (BaseTextView) ViewBindings.findChildViewById(rootView, id);
      if (headLine == null) {
        break missingId;
      }

      id = R.id.tvContent;
      DorvitecFontText content = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      DorvitecFontText title = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a BaseLinearLayout for this cast to succeed.
      return new DialogDorvitecBottomTipBinding((BaseLinearLayout) rootView, button, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
