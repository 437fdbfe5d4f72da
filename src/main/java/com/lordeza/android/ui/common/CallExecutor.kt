/*
 * Runs an OkHttp call synchronously on the calling thread, so it can serve as an RxJava map step.
 */
package com.lordeza.android.ui.common

import io.reactivex.functions.Function
import okhttp3.Call
import okhttp3.Response

internal
object  CallExecutor : Function<Call, Response> {

    override
    fun apply(t: Call): Response {
        return execute(t)
    }

    fun execute(call: Call): Response {
        return call.execute()
    }
}
