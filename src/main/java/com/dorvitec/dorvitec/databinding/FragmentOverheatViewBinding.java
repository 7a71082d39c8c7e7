/*
 * Gives typed access to the views of the fragment_overheat_view layout without repeated lookups.
 * Both inflate overloads inflate the layout and pass its root to bind, and bind can also be called
 * on a root that is already inflated. bind resolves each id under the root in a fixed order and
 * binds the eight probe includes through OverheatProbeViewBinding.bind. The object is built only
 * when every view was found; the first missing id ends the search with a NullPointerException
 * naming it.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvitec.dorvitec.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

/**
 * The overheat page of the wireless probe screen: four probe panels, their layouts, title texts, the overheat host and the stubs of its warnings.
 */
public final class FragmentOverheatViewBinding implements ViewBinding {
  /**
   * The layout's root, cast to ConstraintLayout in bind; it stays private and is handed out
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the include with id probe1, built by OverheatProbeViewBinding.bind over that view,
   * so its fields reach into the panel's children.
   */
  @NonNull
  public final OverheatProbeViewBinding probe1;

  @NonNull
  public final OverheatProbeViewBinding probe2;

  @NonNull
  public final OverheatProbeViewBinding probe3;

  @NonNull
  public final OverheatProbeViewBinding probe4;

  /**
   * probeLayout1 to probeLayout4 use the same binding class as probe1 to probe4, so each of the
   * eight includes must hold the full set of views that OverheatProbeViewBinding.bind looks for.
   */
  @NonNull
  public final OverheatProbeViewBinding probeLayout1;

  @NonNull
  public final OverheatProbeViewBinding probeLayout2;

  @NonNull
  public final OverheatProbeViewBinding probeLayout3;

  @NonNull
  public final OverheatProbeViewBinding probeLayout4;

  /**
   * findChildViewById is generic, so assigning its result here casts it; a view of another class
   * under tvTitle throws ClassCastException in bind.
   */
  @NonNull
  public final DorvitecFontText tvTitle;

  @NonNull
  public final DorvitecFontText tvSubtitle;

  @NonNull
  public final FrameLayout overheatHost;

  /**
   * Each stub field keeps the ViewStub found at bind time; once inflated, Android removes the stub
   * from the tree and a second inflate throws IllegalStateException, so the view that inflate
   * returns is the one to keep.
   */
  @NonNull
  public final ViewStub viewStubAvoidWt0108;

  @NonNull
  public final ViewStub viewStubAvoidWt03;

  @NonNull
  public final ViewStub viewStubAvoidWt03b;

  @NonNull
  public final ViewStub viewStubAvoidWt0405;

  @NonNull
  public final ViewStub viewStubAvoidWt10;

  @NonNull
  public final ViewStub viewStubCause;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentOverheatViewBinding(@NonNull ConstraintLayout rootView, @NonNull OverheatProbeViewBinding probe1, @NonNull OverheatProbeViewBinding probe2, @NonNull OverheatProbeViewBinding probe3, @NonNull OverheatProbeViewBinding probe4, @NonNull OverheatProbeViewBinding probeLayout1, @NonNull OverheatProbeViewBinding probeLayout2, @NonNull OverheatProbeViewBinding probeLayout3, @NonNull OverheatProbeViewBinding probeLayout4, @NonNull DorvitecFontText tvTitle, @NonNull DorvitecFontText tvSubtitle, @NonNull FrameLayout overheatHost, @NonNull ViewStub viewStubAvoidWt0108, @NonNull ViewStub viewStubAvoidWt03, @NonNull ViewStub viewStubAvoidWt03b, @NonNull ViewStub viewStubAvoidWt0405, @NonNull ViewStub viewStubAvoidWt10, @NonNull ViewStub viewStubCause) {
    this.rootView = rootView;
    this.probe1 = probe1;
    this.probe2 = probe2;
    this.probe3 = probe3;
    this.probe4 = probe4;
    this.probeLayout1 = probeLayout1;
    this.probeLayout2 = probeLayout2;
    this.probeLayout3 = probeLayout3;
    this.probeLayout4 = probeLayout4;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.overheatHost = overheatHost;
    this.viewStubAvoidWt0108 = viewStubAvoidWt0108;
    this.viewStubAvoidWt03 = viewStubAvoidWt03;
    this.viewStubAvoidWt03b = viewStubAvoidWt03b;
    this.viewStubAvoidWt0405 = viewStubAvoidWt0405;
    this.viewStubAvoidWt10 = viewStubAvoidWt10;
    this.viewStubCause = viewStubCause;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes from the XML are dropped and the result is
   * attached nowhere.
   */
  @NonNull
  public static FragmentOverheatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it receives the root through
   * addView.
   */
  @NonNull
  public static FragmentOverheatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; the parent only supplies layout params, and attaching is left to the explicit
    // addView.
    View root = inflater.inflate(R.layout.fragment_overheat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout; lookups follow field order and stop at
   * the first one that fails.
   */
  @NonNull
  public static FragmentOverheatViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // Every break jumps past the return to the single throw below.
    missingId: {
      id = R.id.probe1;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and gives null when nothing has the id.
      View probe1View = ViewBindings.findChildViewById(rootView, id);
      if (probe1View == null) {
        break missingId;
      }
      // A view missing inside this panel makes OverheatProbeViewBinding.bind throw with the
      // panel's inner id, before this method reaches its own throw.
      OverheatProbeViewBinding probe1 = OverheatProbeViewBinding.bind(probe1View);

      id = R.id.probe2;
      View probe2View = ViewBindings.findChildViewById(rootView, id);
      if (probe2View == null) {
        break missingId;
      }
      OverheatProbeViewBinding probe2 = OverheatProbeViewBinding.bind(probe2View);

      id = R.id.probe3;
      View probe3View = ViewBindings.findChildViewById(rootView, id);
      if (probe3View == null) {
        break missingId;
      }
      OverheatProbeViewBinding probe3 = OverheatProbeViewBinding.bind(probe3View);

      id = R.id.probe4;
      View probe4View = ViewBindings.findChildViewById(rootView, id);
      if (probe4View == null) {
        break missingId;
      }
      OverheatProbeViewBinding probe4 = OverheatProbeViewBinding.bind(probe4View);

      id = R.id.probeLayout1;
      View probeLayout1View = ViewBindings.findChildViewById(rootView, id);
      if (probeLayout1View == null) {
        break missingId;
      }
      OverheatProbeViewBinding probeLayout1 = OverheatProbeViewBinding.bind(probeLayout1View);

      id = R.id.probeLayout2;
      View probeLayout2View = ViewBindings.findChildViewById(rootView, id);
      if (probeLayout2View == null) {
        break missingId;
      }
      OverheatProbeViewBinding probeLayout2 = OverheatProbeViewBinding.bind(probeLayout2View);

      id = R.id.probeLayout3;
      View probeLayout3View = ViewBindings.findChildViewById(rootView, id);
      if (probeLayout3View == null) {
        break missingId;
      }
      OverheatProbeViewBinding probeLayout3 = OverheatProbeViewBinding.bind(probeLayout3View);

      id = R.id.probeLayout4;
      View probeLayout4View = ViewBindings.findChildViewById(rootView, id);
      if (probeLayout4View == null) {
        break missingId;
      }
      OverheatProbeViewBinding probeLayout4 = OverheatProbeViewBinding.bind(probeLayout4View);

      id = R.id.tvTitle;
      DorvitecFontText tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      DorvitecFontText tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.overheatHost;
      FrameLayout overheatHost = ViewBindings.findChildViewById(rootView, id);
      if (overheatHost == null) {
        break missingId;
      }

      id = R.id.viewStubAvoidWt0108;
      ViewStub viewStubAvoidWt0108 = ViewBindings.findChildViewById(rootView, id);
      if (viewStubAvoidWt0108 == null) {
        break missingId;
      }

      id = R.id.viewStubAvoidWt03;
      ViewStub viewStubAvoidWt03 = ViewBindings.findChildViewById(rootView, id);
      if (viewStubAvoidWt03 == null) {
        break missingId;
      }

      id = R.id.viewStubAvoidWt03b;
      ViewStub viewStubAvoidWt03b = ViewBindings.findChildViewById(rootView, id);
      if (viewStubAvoidWt03b == null) {
        break missingId;
      }

      id = R.id.viewStubAvoidWt0405;
      ViewStub viewStubAvoidWt0405 = ViewBindings.findChildViewById(rootView, id);
      if (viewStubAvoidWt0405 == null) {
        break missingId;
      }

      id = R.id.viewStubAvoidWt10;
      ViewStub viewStubAvoidWt10 = ViewBindings.findChildViewById(rootView, id);
      if (viewStubAvoidWt10 == null) {
        break missingId;
      }

      id = R.id.viewStubCause;
      ViewStub viewStubCause = ViewBindings.findChildViewById(rootView, id);
      if (viewStubCause == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentOverheatViewBinding((ConstraintLayout) rootView, probe1, probe2, probe3, probe4, probeLayout1, probeLayout2, probeLayout3, probeLayout4, tvTitle, tvSubtitle, overheatHost, viewStubAvoidWt0108, viewStubAvoidWt03, viewStubAvoidWt03b, viewStubAvoidWt0405, viewStubAvoidWt10, viewStubCause);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing tvTitle is
    // reported as the package prefix followed by id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
