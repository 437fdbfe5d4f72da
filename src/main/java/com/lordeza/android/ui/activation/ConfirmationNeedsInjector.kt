/*
 * Fills a ConfirmationNeedsPresenter's lateinit dependencies before the presenter uses them.
 */
package com.lordeza.android.ui.activation

interface ConfirmationNeedsInjector {
    fun inject(presenter: ConfirmationNeedsPresenter)
}
