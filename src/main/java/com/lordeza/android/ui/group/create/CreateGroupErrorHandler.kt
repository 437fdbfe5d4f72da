/*
 * Turns a failed group-creation request into one view reaction: sign-in, account confirmation, a
 * ban dialog, a duplicate-name message, a village-size snackbar, or a logged generic failure. The
 * branches are tested from top to bottom, so the first RequestError check that matches decides the
 * outcome.
 */
package com.lordeza.android.ui.group.create

import com.lordeza.android.app.R
import app.auth2.AuthException
import app.error.RequestError
import rx.functions.Action1
import java.util.Date

internal class CreateGroupErrorHandler(private val presenter: GroupCreatePresenter)
    : Action1<Throwable> {

    override fun call(error: Throwable) {
        when {
            error is AuthException -> presenter.view.startSignIn()

            error is RequestError && error.isAccountNotConfirmed() ->
                presenter.view.startConfirmationNeeds()

            // The ban dialog needs both a date and an email, so a RequestError carrying only one
            // of them falls through to the checks below.
            error is RequestError
                    && error.extractDate() != null
                    && error.extractEmail() != null -> {
                presenter.view.showBannedDialog(
                        error.extractDate() as Date, error.extractEmail() as String)
            }

            error is RequestError && error.isNameAlreadyUsed() ->{
                val message =
                        presenter.context.getString(R.string.group_create__error__title_exists)
                presenter.view.showErrorMessage(message)
            }

            error is RequestError && error.isVillageTooLarge() ->
                presenter.view.showSnackbar(R.string.group_create__error__village_too_large)

            else -> {
                presenter.log.error(GroupCreatePresenter.TAG, "Fail to create group", error)

                val message = presenter.context.getString(R.string.group_create__error__fail_to_create)
                presenter.view.showErrorMessage(message)
            }
        }
        // Runs after every branch, so the progress dialog is dismissed whatever the error was.
        presenter.view.hideProgressDialog()
    }
}
