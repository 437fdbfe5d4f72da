/*
 * Forwards every change of the search text to the activity's filter subject.
 */
package com.lordeza.android.ui.group.user.owner

import androidx.appcompat.widget.SearchView

class GroupOwnerSearchListener(private val activity: GroupOwnerActivity) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning true marks the submit as handled, and nothing else happens.
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        with(activity) {
            mFilterValueSubscription.onNext(newText)
        }
        return true
    }
}
