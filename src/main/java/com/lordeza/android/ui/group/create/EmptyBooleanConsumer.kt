package com.lordeza.android.ui.group.create

import i.b.b_2

/**
 * Accepts any Boolean and discards it; receiving a value has no effect.
 */
internal object EmptyBooleanConsumer : b_2<Boolean> {
    override fun a(t: Boolean) {
        // do nothing
    }
}
