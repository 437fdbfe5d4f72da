/*
 * Combines a subject and a user into one pair, subject first.
 */
package com.lordeza.android.ui.chat

import app.model.Subject
import app.model.User
import rx.functions.Func2

object UserSubjectPairer : Func2<Subject, User, Pair<Subject, User>> {
    override fun call(t1: Subject, t2: User) = Pair(t1, t2)
}
