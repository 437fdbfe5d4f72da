package app.di.session2

import app.error.ErrorMapper
import i.b.o
import i.h_2

internal class SendMessageErrorHandler constructor(private val owner: SendMessageMapper) :
    o<Throwable, h_2<app.model.Message>> {
    /**
     * Hands every failure to ErrorMapper with the repository's Gson instance.
     */
    override fun a(t: Throwable): h_2<app.model.Message> =
        ErrorMapper.mapError(owner.repository.gson, t)
}
