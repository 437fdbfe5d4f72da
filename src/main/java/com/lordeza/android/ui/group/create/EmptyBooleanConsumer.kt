/*
 * Ignores each Boolean it receives; a no-op subscriber action.
 */
package com.lordeza.android.ui.group.create

import rx.functions.Action1

internal object EmptyBooleanConsumer : Action1<Boolean> {
    override fun call(t: Boolean) {
        // do nothing
    }
}
