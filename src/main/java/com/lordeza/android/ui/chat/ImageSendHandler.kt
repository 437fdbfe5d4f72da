/*
 * Handles a request to send an image for the given user. Without credentials it reports a failed
 * action; when confirmation is null or false it reports a required action; otherwise it calls
 * onAttachRequested.
 */
package com.lordeza.android.ui.chat

import app.model.User
import rx.functions.Action1

class ImageSendHandler(private val presenter: ChatPresenter) : Action1<User>{
    override fun call(m: User) {
        if(!presenter.authService.hasCredentials()){
            presenter.chatView.showFailedAction(ChatView.ChatAction.SEND_MESSAGE_WITH_IMAGE)
        }else{
            if(m.isConfirmed == null || !m.isConfirmed!!){
                presenter.chatView.showRequiredAction(ChatView.ChatAction.SEND_MESSAGE_WITH_IMAGE)
            }else{
                presenter.chatView.onAttachRequested()
            }
        }

    }

}
