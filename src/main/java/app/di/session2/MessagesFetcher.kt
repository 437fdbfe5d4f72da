/*
 * For a location point, requests one page of a subject's messages at those coordinates, keeps only
 * the response's results and converts them to Message. The auth wrapper covers the request and
 * both mappings, and failures resume through MessageListErrorHandler.
 */
package app.di.session2

import app.model.Point
import rx.functions.Func1
import rx.Observable

internal class MessagesFetcher(
    val repository: MessageRepositoryImpl,
    private val subjectId: String,
    private val page: Int,
    private val pageSize: Int
) : Func1<Point, Observable<List<app.model.Message>>> {
    override fun call(t: Point): Observable<List<app.model.Message>> {
        with(repository) {
            return authService.withAuthErrorHandling(
                api.getMessages(t.latitude, t.longitude, subjectId, page, pageSize)
                    .map(PaginableResponseMapper)
                    .map(MessageListMapper)
            )
                .onErrorResumeNext(MessageListErrorHandler(this@MessagesFetcher))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        }
    }
}
