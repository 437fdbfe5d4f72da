/*
 * Presenter for sending a message with an image. While started, it records the typed text. On
 * send, it loads the user, checks authorization, creates the message and reports success or
 * failure to the view. The init block hands the presenter to the component's chat listener before
 * any lifecycle call. Both cancel and a successful send delete the temporary image file.
 */
package com.lordeza.android.ui.chat

import android.net.Uri
import com.lordeza.android.app.AppComponent
import app.di.config.Logger
import app.di.session2.MessageRepository
import app.di.messaging.UserRepository
import app.io.streams.FileUtils
import app.model.Subject
import com.lordeza.android.ui.common.BasePresenter
import rx.Subscription
import java.io.File
import javax.inject.Inject

class MessageWithAttachmentPresenter(
        private val componentsProvider: AppComponent,
        val view: MessageWithAttachmentView,
        val subject: Subject,
        val image: Uri
) : BasePresenter() {

    @Inject
    lateinit var mMessagesService: MessageRepository
    @Inject
    lateinit var mUserService: UserRepository
    @Inject
    lateinit var log: Logger
    internal val TAG = MessageWithAttachmentPresenter::class.java.simpleName
    private var textSubscription: Subscription? = null
    private var sendSubscription: Subscription? = null
    /**
     * Latest input text, updated by TextChangeHandler; sentText snapshots it at send time so
     * SendErrorHandler can put it back in the input.
     */
    internal var messageText = ""
    internal var sentText = ""

    init {
        componentsProvider.chat.onPresenterReady(this)
    }

    override fun onStart() {
        super.onStart()
        // Subscribed in onStart and dropped in onStop, so text changes are tracked only while the
        // presenter is started.
        textSubscription = view.inputTextChanges()
                .doOnNext(TextChangeHandler(this))
                .subscribe(NoOpConsumer, TextLoadErrorHandler(this))
    }

    override fun onStop() {
        super.onStop()
        textSubscription?.unsubscribe()
        // Unsubscribing also drops a send still in progress, so its success or error handler does
        // not run after stop.
        sendSubscription?.unsubscribe()
    }

    fun loadImage() {
        view.showImagePreview(image)
    }

    fun cancel() {
        removeTempImage()
        view.finishWithResult(false)
    }

    fun send() {
        if (messageText.isNullOrEmpty()) messageText = ""
        sentText = messageText
        view.showProgress()
        // Chain: load the user; UserAuthChecker throws for a null or anonymous user, which sends
        // the error to SendErrorHandler; otherwise MessageCreator creates the message.
        sendSubscription = mUserService.loadUser()
                .doOnNext(UserAuthChecker)
                .flatMap(MessageCreator(this))
                .subscribe(SendSuccessHandler(this), SendErrorHandler(this))
    }

    internal fun removeTempImage() {
        // Deletes the file at the URI's path if it exists; the result of delete is ignored.
        val file = File(image.path)
        if (file.exists()) file.delete()
    }

}
