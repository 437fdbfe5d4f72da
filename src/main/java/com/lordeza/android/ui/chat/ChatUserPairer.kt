/*
 * Combine function that pairs a Subject with a User so both travel downstream as one item.
 */
package com.lordeza.android.ui.chat

import app.model.Subject
import app.model.User
import rx.functions.Func2

internal object ChatUserPairer : Func2<Subject, User, Pair<Subject, User>> {

    override fun call(subject: Subject, user: User): Pair<Subject, User> {
        return Pair(subject, user)
    }
}
