/*
 * Screen shown while the user's account still needs confirming: retry asks the presenter to check
 * again, while back and continue cancel. The presenter is built in onCreate with this activity as
 * both context and view, and calls back into showNotActivatedDialog, showError or
 * finishWithResult. finishWithResult sets RESULT_OK or RESULT_CANCELED for the caller and closes
 * the screen. Both failure paths first dismiss any progress dialog under processDialogRequestCode.
 */
package com.lordeza.android.ui.activation

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.google.android.material.snackbar.Snackbar
import com.lordeza.android.app.R
import app.error.ConnectionError
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.CommonProcessDialogFragment
import com.lordeza.android.ui.common.ErrorDialogFragment
import app.image.Navigator
import app.image.bindView

class ConfirmationNeedsActivity : BasePresenterActivity<ConfirmationNeedsPresenter>(), ConfirmationNeedsView {
    private val mCoordinatorLayout: View by bindView(R.id.confirmation__coordinator_layout)
    private val mRetryButton: Button by bindView(R.id.confirmation__button__retry)
    private val mContinueButton: Button by bindView(R.id.confirmation__button__continue)

    companion object {
        private val processDialogRequestCode: Int = 100
        private val notActivatedDialogRequestCode: Int = 110
    }

    override fun showNotActivatedDialog() {
        CommonProcessDialogFragment.dismiss(supportFragmentManager, processDialogRequestCode)
        ErrorDialogFragment.show(
            supportFragmentManager,
            notActivatedDialogRequestCode,
            R.string.confirmation__label__not_activated,
            R.string.common__label__ok
        )

    }

    /**
     * Back never calls super, so the screen closes only through finishWithResult(false), and the
     * caller receives RESULT_CANCELED.
     */
    override fun onBackPressed() {
        presenter.cancelActivation()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_confirmation_needs)

        mRetryButton.setOnClickListener {
            presenter.checkActivation()
        }
        mContinueButton.setOnClickListener {
            presenter.cancelActivation()
        }

        // The presenter is created after the buttons are wired; its init block injects its
        // services from the application component.
        setPresenter(ConfirmationNeedsPresenter(this, this))
    }

    override fun showError(error: Throwable) {
        CommonProcessDialogFragment.dismiss(supportFragmentManager, processDialogRequestCode)
        // Connection failures go to the shared connection-error screen; any other error only shows
        // a long snackbar on the coordinator layout.
        if (error is ConnectionError){
            Navigator.showConnectionError(this)
        }else {
            Snackbar.make(
                mCoordinatorLayout, R.string.confirmation__error__fail_to_check_confirmation,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun finishWithResult(success: Boolean) {
        if(success){
            setResult(Activity.RESULT_OK)
        }else{
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }
}
