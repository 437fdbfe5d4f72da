/*
 * Serves as the Rx error fallback: any Throwable goes to the loader's errorHandler, and the
 * Observable that handler returns is passed on unchanged.
 */
package com.lordeza.android.ui.group.user.owner.injection

import app.model.GroupRequest
import rx.Observable
import rx.functions.Func1

class ErrorFallbackMapper(
    private val loader: GroupRequestLoader
) : Func1<Throwable, Observable<Pair<List<GroupRequest>, Error?>>> {

    override fun call(t: Throwable): Observable<Pair<List<GroupRequest>, Error?>> {
        return loader.errorHandler(t)
    }
}
