package app.di.session2

import app.error.ErrorMapper
import i.b.o
import i.h_2

internal class LocationMessageErrorHandler constructor(private val repository: MessageRepositoryImpl) :
    o<Throwable, h_2<app.model.Message>> {
    /**
     * Used by getMessage on the outer chain that starts from location.
     */
    override fun a(t: Throwable): h_2<app.model.Message> =
        ErrorMapper.mapError(repository.gson, t)
}
