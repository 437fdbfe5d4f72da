/*
 * Ignores each text-change event; the work is done in doOnNext before it.
 */
package com.lordeza.android.ui.chat

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.functions.Action1

object NoOpConsumer : Action1<ProcessDialogArgs> {
    override fun call(args: ProcessDialogArgs?) {
        /* no-op */
    }
}
