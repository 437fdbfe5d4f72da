/*
 * Rx filter predicate that lets a subject-message pair through only when the pair's subject is
 * followed.
 */
package app.di.providers

import app.model.Message
import app.model.Subject
import rx.functions.Func1

internal object ActiveFilter : Func1<Pair<Subject, Message>, Boolean> {

    override fun call(t: Pair<Subject, Message>): Boolean {
        return isActive(t)
    }

    fun isActive(pair: Pair<Subject, Message>): Boolean {
        return pair.first.followed
    }
}
