package app.di.session2

import android.net.Uri
import app.api.MessageService
import app.auth2.AuthRepository
import app.model.Message
import app.model.User
import com.google.gson.Gson
import com.lordeza.android.service.location.LocationService
import i.h_2
import javax.inject.Inject

/**
 * Uses field injection; all four fields must be set before any call, or lateinit access throws.
 */
class MessageRepositoryImpl @Inject constructor() : MessageRepository {
    @Inject
    internal lateinit var authService: AuthRepository
    @Inject
    internal lateinit var api: MessageService
    @Inject
    internal lateinit var gson: Gson
    @Inject
    internal lateinit var locationService: LocationService

    /**
     * Each public call starts from the HIGH precision location stream and sends its request with
     * the reported coordinates.
     */
    override fun getMessages(subjectId: String, page: Int, pageSize: Int): h_2<List<Message>> =
        locationService.observeLocation(LocationService.LocationPrecision.HIGH)
            .d(MessagesFetcher(this, subjectId, page, pageSize))
            .f(LocationMessagesErrorHandler(this))
            .b(i.f.a_2.b())
            .a(i.a.b.a_2.a())


    /**
     * Errors get two handlers here: one on the request and one on this outer chain.
     */
    override fun getMessage(messageId: String, includeLocation: Boolean): h_2<Message> =
        locationService.observeLocation(LocationService.LocationPrecision.HIGH)
            .d(MessageByIdMapper(this, messageId, includeLocation))
            .f(LocationMessageErrorHandler(this))
            .b(i.f.a_2.b())
            .a(i.a.b.a_2.a())


    override fun createMessage(message: String, subjectId: String, user: User, picture: Uri?): h_2<Message> = locationService.observeLocation(LocationService.LocationPrecision.HIGH)
        .d(SendMessageMapper(this, subjectId, message, picture, user))
        .f(CreateMessageErrorHandler(this))
        .b(i.f.a_2.b())
        .a(i.a.b.a_2.a())

}
