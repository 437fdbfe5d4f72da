package app.di.session2

import android.net.Uri
import app.model.Message
import app.model.User
import i.h_2

interface MessageRepository {

    fun getMessages(subjectId: String, page: Int, pageSize: Int): h_2<List<Message>>

    fun getMessage(messageId: String, includeLocation: Boolean): h_2<Message>

    /**
     * picture defaults to null, so a message can be sent without an image.
     */
    fun createMessage(
        message: String,
        subjectId: String,
        user: User,
        picture: Uri? = null
    ): h_2<Message>

}
