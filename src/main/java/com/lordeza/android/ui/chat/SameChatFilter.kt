/*
 * Keeps only pairs whose event subjectId equals the paired Subject's id, dropping events for other
 * chats.
 */
package com.lordeza.android.ui.chat

import app.model.Subject
import com.lordeza.android.service.fcm.events.MessageNewEvent
import rx.functions.Func1

internal object SameChatFilter : Func1<Pair<Subject, MessageNewEvent>, Boolean> {

    override fun call(pair: Pair<Subject, MessageNewEvent>): Boolean {
        return pair.second.subjectId == pair.first.id
    }
}
