package sheet;

import android.widget.Space;
import androidx.fragment.app.FragmentContainerView;
import ui.RootViewHolder;

/** A bottom sheet layout that hosts a fragment, with an optional bottom spacer. */
public interface SheetContainer extends RootViewHolder {
    Space createSpacer();

    FragmentContainerView getFragmentContainer();
}
