/*
 * Tags a loaded message batch with false, whereas SingleMessageMapper tags a single new message
 * with true.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import rx.functions.Func1

internal object CollectionToPairMapper2 : Func1<Collection<Message>, Pair<Collection<Message>, Boolean>> {

    override fun call(collection: Collection<Message>): Pair<Collection<Message>, Boolean> {
        return Pair(collection, false)
    }
}
