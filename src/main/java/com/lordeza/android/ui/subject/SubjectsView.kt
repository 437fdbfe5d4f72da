/*
 * Contract for the subject screen: it exposes title text and group toggles as observables and
 * receives errors, loading state, group lists and save enablement.
 */
package com.lordeza.android.ui.subject

import rx.Observable

interface SubjectsView {
    val titleText: Observable<String>
    fun showTitleError(error: String)
    fun showSaveError(error: Throwable)
    fun showLoadError(error: Throwable)
    fun hideLoading()
    fun showLoading()
    fun closeScreen()
    fun showAvailableGroups(items: List<SubjectViewItem>)
    val groupSelections: Observable<Pair<SubjectItem, Boolean>>
    fun showSelectedGroups(items: List<SubjectItem>)
    fun setSaveEnabled(enabled: Boolean)
}
