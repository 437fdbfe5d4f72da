/*
 * Takes the untyped search result, casts it to a list of search results and passes it to the
 * presenter for display.
 */
package com.lordeza.android.ui.subject

import app.model.SubjectSearchResult
import rx.functions.Action1

internal class SearchResultsConsumer(private val presenter: SubjectPresenter) : Action1<Any> {

    override fun call(list: Any) {
        // A value that is not a list throws ClassCastException here; element types go unchecked
        // because of erasure.
        onSearchResults(list as List<SubjectSearchResult>)
    }

    private fun onSearchResults(foundSubjects: List<SubjectSearchResult>) {
        presenter.showSearchResults(foundSubjects)
    }
}
