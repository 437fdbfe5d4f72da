package com.lordeza.android.ui.common

import rx.Observable
import rx.functions.Action1

/**
 * Hands a stream's error to the handler and ends the stream quietly, so a stream that flat-maps
 * into it keeps going.
 */
class ErrorHandlingTransformer<T>(private val errorHandler: Action1<Throwable>) : Observable.Transformer<T, T> {

    override fun call(source: Observable<T>): Observable<T> =
        source.doOnError(errorHandler).onErrorResumeNext(Observable.empty())
}
