/*
 * ChatPresenter calls these operations for progress, input limits, the message list, navigation
 * and refusals. The presenter uses showFailedAction when there are no credentials or the user is
 * anonymous, and showRequiredAction when the account is not confirmed. It subscribes to getActions
 * again in each onStart.
 */
package com.lordeza.android.ui.chat

import app.model.User
import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.Observable

/**
 * Screen operations that ChatPresenter calls, implemented by ChatActivity.
 */
interface ChatView {

    /**
     * An action that needs a signed-in, confirmed user.
     */
    enum class ChatAction { SEND_MESSAGE, SEND_MESSAGE_WITH_IMAGE, OPEN_USER_PROFILE }

    fun onAttachRequested()
    fun showLoadingMessages()
    fun hideProgress()
    fun showCopiedToClipboard()
    /**
     * copyMessage passes the chosen message's text here, just before showCopiedToClipboard.
     */
    fun showMessageSender(value: String)
    fun setInputText(text: String?)
    fun setMessageMaxLength(maxLength: Int)
    fun showStatus(value: String)
    fun showTitle(value: String)
    fun setTitle2(subjectDescription: String?)
    fun showSending()
    fun hideSending()
    /**
     * resetScroll comes straight from the list pipeline through displayMessages.
     */
    fun showMessages(messages: List<MessageViewItem>, resetScroll: Boolean)
    fun showMessage(message: MessageViewItem)
    fun showUserProfile(user: User, subjectId: String, messageId: String)
    fun showError(error: Throwable)
    fun showRequiredAction(action: ChatAction)
    fun showFailedAction(action: ChatAction)
    fun getActions(): Observable<ProcessDialogArgs>
}
