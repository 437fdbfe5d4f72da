package app.di.session2

import app.error.ErrorMapper
import i.b.o
import i.h_2

/**
 * Passes failures of the createMessage chain to ErrorMapper with the repository's Gson.
 */
internal class CreateMessageErrorHandler constructor(private val repository: MessageRepositoryImpl) :
    o<Throwable, h_2<app.model.Message>> {
    override fun a(t: Throwable): h_2<app.model.Message> =
        ErrorMapper.mapError(repository.gson, t)
}
