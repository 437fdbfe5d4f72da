/*
 * Error callback that silently discards every Throwable it receives.
 */
package com.lordeza.android.ui.subject

import rx.functions.Action1

internal object IgnoreErrorConsumer : Action1<Throwable> {
    override fun call(ignore: Throwable) {
        // Ignore
    }
}
