/*
 * Called from the attachment presenter's init block with the new presenter.
 */
package com.lordeza.android.ui.chat

interface PresenterReadyListener {
    fun onPresenterReady(presenter: MessageWithAttachmentPresenter)
}
