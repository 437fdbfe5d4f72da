/*
 * Attaches a SubjectCreatePresenter to whatever implements this binder.
 */
package com.lordeza.android.ui.subject

interface SubjectPresenterBinder {
    fun bindPresenter(presenter: SubjectCreatePresenter)
}
