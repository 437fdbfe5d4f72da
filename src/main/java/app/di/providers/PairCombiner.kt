/*
 * Rx zip function that joins a subject and a message into one pair, subject first, for the
 * downstream filter and handler.
 */
package app.di.providers

import app.model.Message
import app.model.Subject
import rx.functions.Func2

internal object PairCombiner : Func2<Subject, Message, Pair<Subject, Message>> {

    override fun call(t1: Subject, t2: Message): Pair<Subject, Message> {
        return combine(t1, t2)
    }

    fun combine(subject: Subject, message: Message): Pair<Subject, Message> {
        return Pair(subject, message)
    }
}
