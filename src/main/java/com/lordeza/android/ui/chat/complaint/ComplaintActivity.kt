/*
 * Screen for filing a complaint about a user, and the ComplaintView that ComplaintPresenter
 * drives. onCreate reads the target user and the optional subject and message ids from the intent.
 * It then builds the presenter and routes the button click to presenter.submit(). The presenter in
 * turn calls back here to show or hide one progress dialog, mark the text field invalid, fill in
 * the user name, report failures and close.
 */
package com.lordeza.android.ui.chat.complaint

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.ui.activation.ConfirmationNeedsActivity
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.CommonProcessDialogFragment
import com.lordeza.android.ui.common.ProcessDialogArgs
import com.lordeza.android.ui.common.ReasonedError
import app.error.ConnectionError
import app.error.RequestError
import app.model.User
import app.image.Navigator
import app.image.bindView
import rx.Observable

class ComplaintActivity : BasePresenterActivity<ComplaintPresenter>(), ComplaintView {

    companion object {
        /**
         * Intent extra keys that callers must use when starting this activity; the private setter
         * keeps them read-only outside the companion.
         */
        var userToComplaintArg = "arg.user_to_complaint"
            private set
        var subjectIdArg = "arg.subject_id"
            private set
        var messageIdArg = "arg.message_id"
            private set
        /**
         * show and dismiss both pass this same code, so hideProgress finds the dialog that
         * showProgress opened.
         */
        private var dialogRequestCode = 100;
    }


    override fun close() {
        // The progress dialog is dismissed before finishing, so that none is left open over the
        // closing screen.
        hideProgress()
        finish()
    }

    override fun hideProgress() {
        CommonProcessDialogFragment.dismiss(supportFragmentManager, dialogRequestCode)
    }

    /**
     * Any non-null error shows the same fixed message, whatever its reason text, while null clears
     * the field's error.
     */
    override fun showValidationError(error: ReasonedError?) {
        showInputError(
                complaintTextInputLayout,
                if (error != null) R.string.complaint__error__complaint_empty else null
        )
    }

    override fun getInputActions(): Observable<ProcessDialogArgs> {
        return observeTextInput(complaintTextInput)
    }

    override fun setUserName(value: String) {
        userNameField.setText(value)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The layout must be set before the bound views below are first read.
        setContentView(R.layout.activity_complaint)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // presenter is only assigned a few lines further on, but a click can't arrive until
        // onCreate has returned.
        makeComplaintButton.setOnClickListener { presenter.submit() }
        // The user extra is required: the non-null cast fails if it is missing, while subjectId
        // and messageId may be null.
        val userToComplaint = intent.getSerializableExtra(userToComplaintArg) as User
        val subjectId = intent.getStringExtra(subjectIdArg)
        val messageId = intent.getStringExtra(messageIdArg)
        // applicationContext must implement AppComponent, or this cast throws.
        presenter = ComplaintPresenter(userToComplaint, subjectId, messageId, this, applicationContext as AppComponent);
    }

    override fun showError(error: Throwable) {
        // The checks run in order: a connection failure gets the shared connection screen, an
        // unconfirmed account opens ConfirmationNeedsActivity, and anything else shows a snackbar.
        if (error is ConnectionError) {
            Navigator.showConnectionError(this)
        } else if (error is RequestError && error.isAccountNotConfirmed()) {
            startActivity(Intent(this, ConfirmationNeedsActivity::class.java))
        } else {
            Snackbar.make(mCoordinatorLayout, R.string.complaint__error__fail_to_make_complaint, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showProgress() {
        CommonProcessDialogFragment.show(supportFragmentManager, dialogRequestCode)
    }

    private val mCoordinatorLayout: CoordinatorLayout by bindView(R.id.complaint__coordinator_layout)

    private val userNameField: TextInputEditText by bindView(R.id.complaint__input__user_name)

    private val complaintTextInputLayout: TextInputLayout by bindView(R.id.complaint__input__complain_text_layout)

    private val complaintTextInput: TextInputEditText by bindView(R.id.complaint__input__complain_text)

    private val makeComplaintButton: Button by bindView(R.id.complaint__button__make_complaint)

}
