package app.di.session2

import app.model.Point
import i.b.o
import i.h_2

internal class MessageByIdMapper(
    val repository: MessageRepositoryImpl,
    private val messageId: String,
    private val includeLocation: Boolean
) : o<Point, h_2<app.model.Message>> {
    override fun a(t: Point): h_2<app.model.Message> {
        // The API gets the literal string "True", or null when location is not wanted.
        val flag = if (includeLocation) "True" else null
        return with(repository) {
            // MessageMapper is applied inside the auth wrapper here, unlike on the send path.
            authService.withAuthErrorHandling(
                api.getMessage(messageId, t.latitude, t.longitude, include_location = flag)
                    .e(MessageMapper)
            )
                .f(MessageByIdErrorHandler(this@MessageByIdMapper))
                .b(i.f.a_2.b())
                .a(i.a.b.a_2.a())
        }
    }
}
