package com.lordeza.android.ui.subject

import app.model.Subject
import rx.functions.Func1

/**
 * Unread subjects are shown bold, and the groups in colour when the user follows one of them.
 */
internal object ToViewItemMapper : Func1<Subject, SubjectItem> {
    override fun call(subject: Subject): SubjectItem {
        return SubjectItem(subject.id, subject.name, null, subject.seenCount.toString(), subject.owner.avatarUrl,
                subject.groups.joinToString { it.title }, subject.followed, subject.unreadCount > 0,
                subject, subject.groups.any { it.followed }, false)
    }
}
