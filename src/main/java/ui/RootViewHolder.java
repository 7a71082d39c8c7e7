package ui;

import com.dorvitec.module.android.widget.BaseLinearLayout;

/** Holds an inflated dialog layout and hands out its root. */
public interface RootViewHolder {
    BaseLinearLayout getRoot();
}
