/*
 * Routes the emitted confirmation flag to the presenter's view: true finishes successfully, false
 * shows the not-activated dialog.
 */
package com.lordeza.android.ui.activation

import rx.functions.Action1

class ActivationStatusConsumer(private val presenter: ConfirmationNeedsPresenter) : Action1<Boolean> {
    override fun call(isActivated: Boolean) {
        if(isActivated){
            presenter.view.finishWithResult(true)
        }else{
            presenter.view.showNotActivatedDialog()
        }
    }
}
