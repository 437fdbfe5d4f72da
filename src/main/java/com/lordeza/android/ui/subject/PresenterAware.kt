package com.lordeza.android.ui.subject

/**
 * Supplies SubjectPresenter with its dependencies.
 */
interface PresenterAware {
    fun inject(presenter: SubjectPresenter)
}
