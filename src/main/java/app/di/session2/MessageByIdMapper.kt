/*
 * For each location point, requests one message by id at that point's coordinates and converts the
 * DTO with MessageMapper inside the auth service's error handling. Request failures go to
 * MessageByIdErrorHandler. Work runs on the io scheduler and results arrive on the Android main
 * thread.
 */
package app.di.session2

import app.model.Point
import rx.functions.Func1
import rx.Observable

internal class MessageByIdMapper(
    val repository: MessageRepositoryImpl,
    private val messageId: String,
    private val includeLocation: Boolean
) : Func1<Point, Observable<app.model.Message>> {
    override fun call(t: Point): Observable<app.model.Message> {
        // The API gets the literal string "True", or null when unread counts are kept.
        val flag = if (includeLocation) "True" else null
        return with(repository) {
            // The map is applied before wrapping, so withAuthErrorHandling receives an Observable
            // that already emits Message.
            authService.withAuthErrorHandling(
                api.getMessage(messageId, t.latitude, t.longitude, resetUnread = flag)
                    .map(MessageMapper)
            )
                .onErrorResumeNext(MessageByIdErrorHandler(this@MessageByIdMapper))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        }
    }
}
