/*
 * Used with onErrorResumeNext in UserLoader to turn a failed service call into whatever the
 * loader's onError returns; the presenter's onError returns an empty page carrying the error.
 */
package com.lordeza.android.ui.group.user.owner.added

import app.model.GroupUser
import rx.Observable
import rx.functions.Func1
import kotlin.Pair

internal class ErrorResultMapper(
    private val loader: UserLoader
) : Func1<Throwable, Observable<Pair<List<GroupUser>, Error?>>> {

    override fun call(error: Throwable): Observable<Pair<List<GroupUser>, Error?>> = loader.onError(error)
}
