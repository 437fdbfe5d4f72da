package com.lordeza.android.ui.group.user

import i.b.b_2
import app.model.User

/**
 * Forwards each received User to the presenter's filterSubject unchanged.
 */
internal class SearchFilterConsumer<T> constructor(
    private val presenter: GroupUsersPresenter

) : b_2<User> {

    override fun a(
        value: User
    ) {
        presenter.filterSubject.b(value)
    }
}
