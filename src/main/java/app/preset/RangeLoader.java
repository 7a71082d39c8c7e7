package app.preset;

import app.api.data.ServerApi;
import app.mine.RequestType;
import app.viewmodel.PropertyFactoriesKt;

import kotlin.Lazy;
import kotlin.coroutines.Continuation;

public final class RangeLoader extends RequestType {
	public final Lazy lazyValue = PropertyFactoriesKt.createLazy(LiveDataFactory.INSTANCE);

	@Override
	public final Object load(int offset, int limit, Continuation continuation) {
		// Offset and limit pass straight through to fetchPage; its third argument is always null
		// here.
		return ServerApi.service.fetchPage(offset, limit, null, continuation);
	}
}
