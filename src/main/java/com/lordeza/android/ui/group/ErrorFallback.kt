/*
 * Turns a load error into a single result: an empty list paired with the wrapped Error. Before
 * that it resets the owner's loadingMore flag and shows progress and the error on its view.
 */
package com.lordeza.android.ui.group

import app.model.Group
import rx.Observable

internal class ErrorFallback(private val owner: GroupListPresenter) :
    (Throwable) -> Observable<Pair<List<Group>, Error?>> {

    override fun invoke(error: Throwable) = owner.run {
        loadingMore = false
        view.showProgress()
        view.showError(error)
        Observable.just(Pair<List<Group>, Error?>(emptyList(), Error(error)))
    }
}
