/*
 * Success end of the image copy chain: hides progress, then has the presenter show the copied
 * file.
 */
package com.lordeza.android.ui.chat

import rx.functions.Action1

internal class AvatarSavedConsumer(private val presenter: AvatarEditPresenter) : Action1<Unit> {

    override fun call(unit: Unit) {
        this.presenter.view.hideProgress()
        this.presenter.onAttachmentReady()
    }
}
