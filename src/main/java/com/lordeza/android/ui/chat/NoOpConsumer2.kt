/*
 * Consumer for Boolean values that ignores each value it receives.
 */
package com.lordeza.android.ui.chat

import rx.functions.Action1

internal object NoOpConsumer2 : Action1<Boolean> {

    override fun call(value: Boolean) {}
}
