/*
 * Screen for sending a message with an attached image. It binds its views, reads the subject and
 * image URI from its intent, and hands them to a MessageWithAttachmentPresenter that drives it
 * through the MessageWithAttachmentView methods. The send button and back or up navigation call
 * into the presenter. The presenter answers with progress, errors, input text and a final result.
 * Errors are sorted by their cause into connection, ban or generic messages.
 */
package com.lordeza.android.ui.chat

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding.widget.RxTextView
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import app.error.ConnectionError
import app.error.RequestError
import app.model.Subject
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.CommonProcessDialogFragment
import com.lordeza.android.ui.common.ProcessDialogArgs
import app.image.ImageLoader
import app.image.Navigator
import app.image.bindView
import rx.Observable

class MessageWithAttachmentActivity : BasePresenterActivity<MessageWithAttachmentPresenter>(), MessageWithAttachmentView {
    /**
     * Listener registered on the window's decor view in onCreate; other code can read it, but only
     * this class sets it.
     */
    var layoutChangeListener: View.OnLayoutChangeListener? = null
        private set
    private val mCoordinatorLayout: CoordinatorLayout by bindView(R.id.message_with_attachment__coordinator_layout)
    private val mMessageImageView: ImageView by bindView(R.id.message_with_attachment__image)
    private val mSendMessageButton: ImageButton by bindView(R.id.message_with_attachment__button__send)
    private val mMessageInput: EditText by bindView(R.id.message_with_attachment__input__message)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_with_attachment)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Stores the same listener instance that is registered on the decor view, so it stays
        // reachable through layoutChangeListener.
        layoutChangeListener = InitialLayoutListener(this).also {
            window.decorView.addOnLayoutChangeListener(it)
        }
        mSendMessageButton.setOnClickListener(OnSendClickListener(this))
        val subject = intent.getSerializableExtra("arg.subject") as Subject
        val imageUri = intent.getParcelableExtra<Uri>("arg.image_uri")
        // Created after the views and listeners are set up; its init block passes it to the app
        // component's chat listener.
        presenter = MessageWithAttachmentPresenter(applicationContext as AppComponent, this, subject, imageUri)
    }

    /**
     * Back does not finish directly: the presenter deletes the temporary image and then calls
     * finishWithResult(false).
     */
    override fun onBackPressed() {
        presenter.cancel()
    }

    /**
     * The up arrow behaves like back, and other items fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            presenter.cancel()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun setInputText(text: String?) {
        mMessageInput.setText(text)
    }

    override fun showImagePreview(image: Uri) {
        // Scales the image to fit inside the image view's current size, passing the picture radius
        // dimension in pixels. The width and height are read at call time, so they are zero if the
        // view has not been laid out yet.
        ImageLoader().loadScaled(image,
                mMessageImageView,
                mMessageImageView.width,
                mMessageImageView.height,
                ImageLoader.ScaleType.CenterInside,
                resources.getDimensionPixelSize(R.dimen.radius__message_picture))
    }

    override fun showProgress() {
        CommonProcessDialogFragment.show(supportFragmentManager, PROGRESS_DIALOG_ID)
    }

    override fun hideProgress() {
        CommonProcessDialogFragment.dismiss(supportFragmentManager, PROGRESS_DIALOG_ID)
    }

    override fun inputTextChanges(): Observable<ProcessDialogArgs> {
        // Each edit of the message field is emitted and mapped by MessageItemMapper into
        // ProcessDialogArgs.
        return RxTextView.textChangeEvents(mMessageInput).map(MessageItemMapper)
    }

    override fun showError(error: Throwable) {
        // Only the cause is inspected; SendErrorHandler wraps send failures in a MessageError, so
        // the original exception arrives as the cause.
        when (error.cause) {
            is ConnectionError -> Navigator.showConnectionError(this)
            is RequestError -> {
                val bannedError: RequestError = error.cause as RequestError
                // The ban dialog needs both a date and an email. A banned error missing either
                // falls back to the generic snackbar.
                if (bannedError.isBanned() && bannedError.extractDate() != null && bannedError.extractEmail() != null) {
                    Navigator.showBannedDialog(this, bannedError.extractDate()!!, bannedError.extractEmail()!!)
                } else showError()
            }
            else -> showError()
        }
    }

    override fun finishWithResult(success: Boolean) {
        // RESULT_OK only after a successful send; both cancel paths pass false.
        setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    private fun showError() {
        Snackbar.make(mCoordinatorLayout, R.string.message_with_attachment__error__fail_to_send_message, Snackbar.LENGTH_LONG).show()
    }

    companion object {
        /**
         * The same id is used to show and to dismiss the progress dialog, so the two calls refer
         * to the same dialog.
         */
        private const val PROGRESS_DIALOG_ID = 100
        /**
         * Lets listener classes such as OnSendClickListener reach the presenter from outside the
         * activity.
         */
        fun presenterOf(activity: MessageWithAttachmentActivity) = activity.presenter
    }
}
