package com.lordeza.android.ui.chat

import app.model.User
import i.b.b_2

class ImageSendHandler(private val presenter: ChatPresenter2) : b_2<User>{
    override fun a(m: User) {
        // Users who are not logged in get a failure. Users not yet confirmed, including a null
        // isConfirmed, are asked to act first, and only confirmed users see loading.
        if(!presenter.authService.isLoggedIn()){
            presenter.chatView.showFailedAction(ChatView2.ChatAction.SEND_MESSAGE_WITH_IMAGE)
        }else{
            if(m.isConfirmed == null || !m.isConfirmed!!){
                presenter.chatView.showRequiredAction(ChatView2.ChatAction.SEND_MESSAGE_WITH_IMAGE)
            }else{
                presenter.chatView.showLoading()
            }
        }

    }

}
