package app.selterex;

import app.api.data.ServerApi;
import app.mine.PageLoader;
import app.viewmodel.PropertyFactoriesKt;

import kotlin.Lazy;
import kotlin.coroutines.Continuation;

public final class TaskDispatcher extends PageLoader {

    public final Lazy lazyDelegate = PropertyFactoriesKt.lazyUnsafe(ToastBuilderFactory.instance);

    @Override
    public final Object runSuspend(int i, int j, Continuation continuation) {
        return ServerApi.service.fetchPage(i, j, continuation);
    }
}
