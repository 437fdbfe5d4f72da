package com.lordeza.android.ui.group.user.owner.injection

import app.model.GroupRequest
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Sends failures to the loader's errorHandler, which returns the fallback stream.
 */
class ErrorFallbackMapper(
    private val loader: GroupRequestLoader
) : Function<Throwable, Observable<Pair<List<GroupRequest>, Error?>>> {

    override fun apply(t: Throwable): Observable<Pair<List<GroupRequest>, Error?>> {
        return loader.errorHandler(t)
    }
}
