/*
 * Accepts a Throwable, or null, and discards it without action.
 */
package com.lordeza.android.ui.settings

import rx.functions.Action1

internal object NoOpErrorConsumer : Action1<Throwable> {

    override fun call(throwable: Throwable?) {
    }
}
