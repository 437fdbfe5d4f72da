/*
 * Combine function that pairs the current Subject with an incoming new-message event, so
 * SameChatFilter and SecondValueExtractor can filter and unwrap it.
 */
package com.lordeza.android.ui.chat

import app.model.Subject
import com.lordeza.android.service.fcm.events.MessageNewEvent
import rx.functions.Func2

internal object ChatEventPairer : Func2<Subject, MessageNewEvent, Pair<Subject, MessageNewEvent>> {

    override fun call(subject: Subject, event: MessageNewEvent): Pair<Subject, MessageNewEvent> {
        return Pair(subject, event)
    }
}
