/*
 * Passes each emitted list of SubjectViewItem to the presenter's view as the available groups.
 */
package com.lordeza.android.ui.subject

import rx.functions.Action1

internal class SubjectListObserver(private val presenter: SubjectPresenter) : Action1<List<SubjectViewItem>> {
    override fun call(items: List<SubjectViewItem>) {
        presenter.view.showAvailableGroups(items)
    }
}
