/*
 * Hands each emitted list of SubjectItem to the presenter's view as the selected groups.
 */
package com.lordeza.android.ui.subject

import rx.functions.Action1

internal class SubjectDataObserver(private val presenter: SubjectPresenter) : Action1<List<SubjectItem>> {
    override fun call(items: List<SubjectItem>) {
        presenter.view.showSelectedGroups(items)
    }
}
