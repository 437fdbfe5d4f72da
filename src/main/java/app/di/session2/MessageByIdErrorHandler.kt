package app.di.session2

import app.error.ErrorMapper
import i.b.o
import i.h_2

internal class MessageByIdErrorHandler constructor(private val owner: MessageByIdMapper) :
    o<Throwable, h_2<app.model.Message>> {
    /**
     * Passes failures of the fetch-by-id request to ErrorMapper with the repository's Gson.
     */
    override fun a(t: Throwable): h_2<app.model.Message> =
        ErrorMapper.mapError(owner.repository.gson, t)
}
