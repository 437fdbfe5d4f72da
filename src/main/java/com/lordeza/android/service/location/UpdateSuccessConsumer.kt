package com.lordeza.android.service.location

import androidx.work.ListenableWorker
import b.f.a.d_2.a_2
import i.b.b_2

/**
 * Gives the completer ListenableWorker.Result.c() for an emitted value, and ignores the value
 * itself.
 */
internal class UpdateSuccessConsumer(private val completer: a_2<ListenableWorker.Result>) : b_2<Void> {
    override fun a(v: Void?) {
        completer.a(ListenableWorker.Result.c())
    }
}
