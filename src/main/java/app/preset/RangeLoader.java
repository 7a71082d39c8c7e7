/*
 * Loads each page by passing the requested offset and limit to the server API's fetchPage, with
 * null as its third argument, and returns that call's result.
 */
package app.preset;

import app.api.data.ServerApi;
import app.viewmodel.PropertyFactoriesKt;

import kotlin.Lazy;
import kotlin.coroutines.Continuation;

import paging.PagingViewModel;

public final class RangeLoader extends PagingViewModel {
	public final Lazy lazyValue = PropertyFactoriesKt.lazyUnsafe(LiveDataFactoryKt.getLiveDataFactory());

	@Override
	public final Object fetchPage(int offset, int limit, Continuation continuation) {
		return ServerApi.service.fetchPage(offset, limit, null, continuation);
	}
}
