/*
 * Wraps one message in a single-element list paired with false.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import rx.functions.Func1
import java.util.Arrays

object MessageToListMapper : Func1<Message, Pair<List<Message>, Boolean>> {
    override fun call(message: Message) = Pair(Arrays.asList(message), false)
}
