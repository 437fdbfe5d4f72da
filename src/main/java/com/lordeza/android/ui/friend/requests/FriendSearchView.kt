/*
 * Lists what a friend request search screen offers: setting and observing the query text, showing
 * result items, and switching between error, content and loading states.
 */
package com.lordeza.android.ui.friend.requests

import rx.Observable

interface FriendSearchView {

    fun setQuery(query: String)
    /**
     * Emits each change to the query text as a String.
     */
    fun getQueryChanges(): Observable<String>

    fun showResults(users: List<RequestItemView>)

    fun showError(error: Throwable)
    fun showContent()
    fun showLoading()
}
