/*
 * Contract for starting token work, where each call returns an Observable of EmptyResult.
 */
package com.lordeza.android.service.fcm

import app.di.EmptyResult
import rx.Observable

interface FcmTokenSource {
    fun obtainToken(skip: Boolean): Observable<EmptyResult>
    fun fetchToken(): Observable<EmptyResult>
}
