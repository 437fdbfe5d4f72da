/*
 * Forwards a load failure to the loading function's onError callback, whose observable replaces
 * the failed stream through onErrorResumeNext.
 */
package com.lordeza.android.ui.group

import app.model.Group
import rx.functions.Func1
import rx.Observable

/**
 * Handles load request error.
 */
internal class LoadErrorMapper(private val loader: GroupLoadFunction): Func1<Throwable, Observable<Pair<List<Group>, Error?>>> {
    override fun call(t: Throwable): Observable<Pair<List<Group>, Error?>> {
        return loader.onError(t)
    }
}
