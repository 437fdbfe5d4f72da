package com.lordeza.android.ui.activation

import i.b.b_2

/**
 * A true result finishes the screen with success. A false one keeps it open and shows the
 * not-activated dialog.
 */
class ActivationStatusConsumer(private val presenter: ConfirmationNeedsPresenter) : b_2<Boolean> {
    override fun a(isActivated: Boolean) {
        if(isActivated){
            presenter.view.finishWithResult(true)
        }else{
            presenter.view.showNotActivatedDialog()
        }
    }
}
