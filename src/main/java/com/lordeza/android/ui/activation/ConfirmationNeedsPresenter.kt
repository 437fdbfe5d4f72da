/*
 * Runs the account-confirmation check: checkActivation subscribes to mUserService.isUserConfirmed
 * and routes the result through ActivationStatusConsumer or ErrorConsumer to the view. The init
 * block must inject mUserService and sessionStore; without that, the lateinit access in
 * checkActivation throws. onStop unsubscribes the stored subscription.
 */
package com.lordeza.android.ui.activation

import android.content.Context
import com.lordeza.android.app.AppComponent
import app.di.config.Logger
import app.di.messaging.UserRepository
import com.lordeza.android.ui.common.BasePresenter
import rx.Subscription

class ConfirmationNeedsPresenter(private val context: Context, val view: ConfirmationNeedsView) : BasePresenter() {
    private var disposable: Subscription? = null
    lateinit var mUserService: UserRepository
    lateinit var sessionStore: Logger

    init {
        (context.applicationContext as AppComponent).activation.inject(this)

    }

    override fun onStop() {
        super.onStop()
        disposable?.unsubscribe()
    }

    fun cancelActivation(){
       view.finishWithResult(false)
    }

    /**
     * Each call cancels and replaces the stored subscription, so onStop reaches the only live check.
     */
    fun checkActivation(){
        disposable?.unsubscribe()
        disposable = mUserService.isUserConfirmed()
            .subscribe(ActivationStatusConsumer(this), ErrorConsumer(this))
    }
}
