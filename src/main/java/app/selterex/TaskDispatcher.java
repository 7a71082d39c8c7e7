/*
 * Paging view model whose page fetch passes its two int arguments and the coroutine continuation
 * straight to ServerApi.service.fetchPage and returns that call's result unchanged.
 */
package app.selterex;

import app.api.data.ServerApi;
import app.viewmodel.PropertyFactoriesKt;

import kotlin.Lazy;
import kotlin.coroutines.Continuation;

import paging.PagingViewModel;

public final class TaskDispatcher extends PagingViewModel {

    public final Lazy lazyDelegate = PropertyFactoriesKt.lazyUnsafe(ToastBuilderFactory.instance);

    @Override
    public final Object fetchPage(int i, int j, Continuation continuation) {
        return ServerApi.service.fetchPage(i, j, continuation);
    }
}
