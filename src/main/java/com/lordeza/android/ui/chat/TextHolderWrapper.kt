/*
 * Exposes a TextHolderImpl only through its TextHolder interface.
 */
package com.lordeza.android.ui.chat

class TextHolderWrapper(private val impl: TextHolderImpl) {
    val textHolder: TextHolder
        get() = impl
}
