package tipdialog;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import ui.RootViewHolder;

/** The views of the bottom tip dialog that BottomTipBinder fills. */
public interface TipViews extends RootViewHolder {
    DorvitecFontText getTitle();

    DorvitecFontText getContentView();

    DorvitecFontButton getPrimaryButton();
}
