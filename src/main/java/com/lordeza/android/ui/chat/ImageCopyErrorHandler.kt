/*
 * Failure end of the copy chain: logs the error, hides progress and deletes the presenter's
 * current attachment file while keeping the reference.
 */
package com.lordeza.android.ui.chat

import app.io.streams.FileUtils
import rx.functions.Action1

internal class ImageCopyErrorHandler(private val presenter: AvatarEditPresenter) : Action1<Throwable> {

    override fun call(e: Throwable) {
        this.presenter.log.error(AvatarEditPresenter.TAG, "Fail to copy picked image", e)
        this.presenter.view.hideProgress()
        this.presenter.attachmentFile?.delete()
    }
}
