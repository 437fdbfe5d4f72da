package com.lordeza.android.ui.settings

import i.b.b_2

/**
 * Takes a nullable throwable and drops it; nothing is shown or logged.
 */
internal object NoOpErrorConsumer : b_2<Throwable> {

    override fun a(throwable: Throwable?) {
    }
}
