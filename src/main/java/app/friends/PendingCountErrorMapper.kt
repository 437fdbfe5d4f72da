package app.friends

import app.error.ErrorMapper
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Reads gson through the loader, so it shares that loader's repository.
 */
internal class PendingCountErrorMapper(private val loader: PendingCountLoader) : Function<Throwable, Observable<out Int>> {
    override fun apply(e: Throwable): Observable<Int> {
        return ErrorMapper.mapError(loader.api.gson, e)
    }
}
