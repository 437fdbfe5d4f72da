package app.di.session2

import app.model.Point
import i.b.o
import i.h_2

internal class MessagesFetcher(
    val repository: MessageRepositoryImpl,
    private val subjectId: String,
    private val page: Int,
    private val pageSize: Int
) : o<Point, h_2<List<app.model.Message>>> {
    /**
     * Fetches one page of a subject's messages for the given point.
     */
    override fun a(t: Point): h_2<List<app.model.Message>> {
        with(repository) {
            // The response is cut down to results, then each DTO is mapped, all inside the auth
            // wrapper.
            return authService.withAuthErrorHandling(
                api.getMessages(t.latitude, t.longitude, subjectId, page, pageSize)
                    .e(PaginableResponseMapper)
                    .e(MessageListMapper)
            )
                .f(MessageListErrorHandler(this@MessagesFetcher))
                .b(i.f.a_2.b())
                .a(i.a.b.a_2.a())
        }
    }
}
