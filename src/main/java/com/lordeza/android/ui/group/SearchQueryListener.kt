package com.lordeza.android.ui.group

import androidx.appcompat.widget.SearchView

class SearchQueryListener(private val activity: GroupsSelectionActivity) :
    SearchView.OnQueryTextListener {

    /**
     * Every text change is emitted, so search runs while typing, not on submit.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        activity.querySubject.b(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String) = true
}
