/*
 * Handles a failed pending-count load by passing the error and the loader's repository gson to
 * mapError.
 */
package app.friends

import app.error.mapError
import rx.Observable
import rx.functions.Func1

internal class PendingCountErrorMapper(private val loader: PendingCountLoader) : Func1<Throwable, Observable<out Int>> {
    override fun call(e: Throwable): Observable<Int> {
        return mapError(loader.api.gson, e)
    }
}
