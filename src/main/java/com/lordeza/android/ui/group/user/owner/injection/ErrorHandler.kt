/*
 * Recovers from a load failure. It clears presenter.searching, hides progress and shows the error,
 * then emits one empty list paired with an Error wrapping the throwable, so the stream continues
 * instead of terminating.
 */
package com.lordeza.android.ui.group.user.owner.injection

import app.model.GroupRequest
import rx.Observable

class ErrorHandler(
    private val presenter: GroupOwnerRequestsPresenter
) : (Throwable) -> Observable<Pair<List<GroupRequest>, Error?>> {

    override fun invoke(t: Throwable): Observable<Pair<List<GroupRequest>, Error?>> {
        presenter.searching = false
        presenter.view.hideProgress()
        presenter.view.showError(t)
        return Observable.just(Pair(listOf<GroupRequest>(), Error(t)))
    }
}
