/*
 * Forwards each received User, unchanged, into the presenter's filterSubject, one emission per
 * call.
 */
package com.lordeza.android.ui.group.user

import rx.functions.Action1
import app.model.User

internal class SearchFilterConsumer<T> constructor(
    private val presenter: GroupUsersPresenter

) : Action1<User> {

    override fun call(
        value: User
    ) {
        presenter.filterSubject.onNext(value)
    }
}
