package app.notification;

import app.user.BaseViewModel;
import app.viewmodel.PropertyFactoriesKt;

import kotlin.Lazy;

public final class ComposeHost extends BaseViewModel {
    /**
     * The value comes from LiveDataFactory.INSTANCE on first access through the Lazy.
     */
    public final Lazy lazyDelegate = PropertyFactoriesKt.lazyUnsafe(LiveDataFactory.INSTANCE);
}
