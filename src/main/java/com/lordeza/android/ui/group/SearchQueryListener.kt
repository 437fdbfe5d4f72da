/*
 * Emits every change to the search text into the subject. Submitting is reported as handled
 * without emitting anything, so only typing drives the search.
 */
package com.lordeza.android.ui.group

import androidx.appcompat.widget.SearchView
import rx.subjects.PublishSubject

class SearchQueryListener(private val querySubject: PublishSubject<String>) :
    SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String): Boolean {
        querySubject.onNext(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String) = true
}
