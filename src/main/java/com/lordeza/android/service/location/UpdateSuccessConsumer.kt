package com.lordeza.android.service.location

import androidx.work.ListenableWorker
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import rx.functions.Action1

/**
 * Gives the completer ListenableWorker.Result.success() for an emitted value, and ignores the value
 * itself.
 */
internal class UpdateSuccessConsumer(private val completer: Completer<ListenableWorker.Result>) : Action1<Void> {
    override fun call(v: Void?) {
        completer.set(ListenableWorker.Result.success())
    }
}
