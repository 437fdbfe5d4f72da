/*
 * Implements MessageRepository by starting each operation from a high-precision location stream
 * and flat-mapping each emitted point to an API call built by a helper Func1. Each chain falls
 * back to a handler that passes failures to mapError, subscribes on io and delivers on the main
 * thread.
 */
package app.di.session2

import android.net.Uri
import app.api.MessageService
import app.auth2.AuthRepository
import app.model.Message
import app.model.User
import com.google.gson.Gson
import com.lordeza.android.service.location.LocationService
import rx.Observable
import javax.inject.Inject

/**
 * The constructor is empty and the dependencies are lateinit fields, so the object must be
 * field-injected before any method runs, or the first access throws.
 */
class MessageRepositoryImpl @Inject constructor() : MessageRepository {
    /**
     * These fields are internal because the helper mappers and error handlers read them through
     * their repository reference.
     */
    @Inject
    internal lateinit var authService: AuthRepository
    @Inject
    internal lateinit var api: MessageService
    @Inject
    internal lateinit var gson: Gson
    @Inject
    internal lateinit var locationService: LocationService

    /**
     * flatMap starts a new page request for each location emission and merges the results, so
     * three points can yield three lists.
     */
    override fun getMessages(subjectId: String, page: Int, pageSize: Int): Observable<List<Message>> =
        locationService.observeLocation(LocationService.LocationPrecision.HIGH)
            .flatMap(MessagesFetcher(this, subjectId, page, pageSize))
            .onErrorResumeNext(LocationMessagesErrorHandler(this))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())


    /**
     * includeLocation is passed through to MessageByIdMapper, which turns it into the resetUnread
     * flag.
     */
    override fun getMessage(messageId: String, includeLocation: Boolean): Observable<Message> =
        locationService.observeLocation(LocationService.LocationPrecision.HIGH)
            .flatMap(MessageByIdMapper(this, messageId, includeLocation))
            .onErrorResumeNext(LocationMessageErrorHandler(this))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())


    /**
     * The user is kept by SendMessageMapper so the returned Message can name its author.
     */
    override fun createMessage(message: String, subjectId: String, user: User, picture: Uri?): Observable<Message> = locationService.observeLocation(LocationService.LocationPrecision.HIGH)
        .flatMap(SendMessageMapper(this, subjectId, message, picture, user))
        .onErrorResumeNext(CreateMessageErrorHandler(this))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

}
