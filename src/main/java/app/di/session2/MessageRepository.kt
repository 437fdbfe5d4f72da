/*
 * Message data source: a paged list for a subject, one message by id, and creating a message with
 * an optional picture that defaults to null, each returned as an Observable.
 */
package app.di.session2

import android.net.Uri
import app.model.Message
import app.model.User
import rx.Observable

interface MessageRepository {

    fun getMessages(subjectId: String, page: Int, pageSize: Int): Observable<List<Message>>

    fun getMessage(messageId: String, includeLocation: Boolean): Observable<Message>

    fun createMessage(
        message: String,
        subjectId: String,
        user: User,
        picture: Uri? = null
    ): Observable<Message>

}
