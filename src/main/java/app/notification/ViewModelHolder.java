/*
 * View model exposing a NoStickyLiveData, with a shared AppNavigator built with argument 0 as
 * FACTORY.
 */
package app.notification;

import app.user.BaseViewModel;

import livedata.NoStickyLiveData;

public final class ViewModelHolder extends BaseViewModel {
    public static final AppNavigator FACTORY = new AppNavigator(0);

    public final NoStickyLiveData repository = new NoStickyLiveData();
}
