/*
 * View model holding one MutableLiveData. It is created from LiveDataFactory.INSTANCE through
 * PropertyFactoriesKt.lazyUnsafe, so it is built only when the Lazy is first read.
 */
package app.notification;

import app.user.BaseViewModel;
import app.viewmodel.PropertyFactoriesKt;

import androidx.lifecycle.MutableLiveData;
import kotlin.Lazy;

public final class ComposeHost extends BaseViewModel {
    public final Lazy<MutableLiveData<Object>> lazyDelegate = PropertyFactoriesKt.lazyUnsafe(LiveDataFactory.INSTANCE);
}
