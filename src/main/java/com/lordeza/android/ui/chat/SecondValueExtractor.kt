/*
 * Unwraps the MessageNewEvent from a subject-event pair after SameChatFilter has kept it.
 */
package com.lordeza.android.ui.chat

import app.model.Subject
import com.lordeza.android.service.fcm.events.MessageNewEvent
import rx.functions.Func1

internal object SecondValueExtractor : Func1<Pair<Subject, MessageNewEvent>, MessageNewEvent> {

    override fun call(pair: Pair<Subject, MessageNewEvent>): MessageNewEvent {
        return pair.second
    }
}
