package app.di.session2

import app.error.ErrorMapper
import i.b.o
import i.h_2

internal class MessageListErrorHandler constructor(private val owner: MessagesFetcher) :
    o<Throwable, h_2<List<app.model.Message>>> {
    /**
     * Passes failures of the page request to ErrorMapper with the repository's Gson.
     */
    override fun a(t: Throwable): h_2<List<app.model.Message>> =
        ErrorMapper.mapError(owner.repository.gson, t)
}
