/*
 * Search-result row for a found subject: display-ready name, seen count and joined group titles,
 * each with an optional highlight, and whether an unread count above zero remains.
 */
package com.lordeza.android.ui.subject

import app.model.Subject
import com.lordeza.android.ui.common.TextHighlight

class FoundSubjectDataViewItem(subject: Subject, val ownerAvatarUrl: String?, val name: String,
                               val nameHighlight: TextHighlight?, val seenCount: String, val groups: String,
                               val groupsHighlight: TextHighlight?, private val unreadCount: Int) : SubjectViewItem(subject) {
    fun hasUnreadMessages(): Boolean = unreadCount > 0
}
