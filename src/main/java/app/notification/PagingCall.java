/*
 * Paging view model whose page fetch passes the page number, the page size and the coroutine
 * continuation straight to ServerApi.Companion.loadPage and returns its result.
 */
package app.notification;

import app.api.data.ServerApi;

import kotlin.coroutines.Continuation;

import paging.PagingViewModel;

public final class PagingCall extends PagingViewModel {
    @Override
    public final Object fetchPage(int pageNumber, int itemsPerPage, Continuation continuation) {
        return ServerApi.Companion.loadPage(pageNumber, itemsPerPage, continuation);
    }
}
