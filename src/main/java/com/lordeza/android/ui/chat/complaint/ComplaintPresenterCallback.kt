/*
 * Single-method contract for receiving a ComplaintPresenter to bind to.
 */
package com.lordeza.android.ui.chat.complaint

interface ComplaintPresenterCallback {
    fun bindPresenter(presenter: ComplaintPresenter)
}
