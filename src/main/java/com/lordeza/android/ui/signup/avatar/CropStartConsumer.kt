/*
 * After the copy succeeds, this hides progress and starts cropping the file that ImageStreamCopier
 * set.
 */
package com.lordeza.android.ui.signup.avatar

import rx.functions.Action1

internal class CropStartConsumer(private val presenter: UserAvatarEditPresenter) : Action1<Unit> {
    override fun call(t: Unit) {
        presenter.view.hideProgress()
        presenter.view.onFileCreated(presenter.imageFile!!)
    }
}
