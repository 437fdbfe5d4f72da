/*
 * Turns search results into a finite stream of rows, built synchronously when subscribed. It reads
 * the presenter's search text once per subscription and uses the presenter's formatter for message
 * dates. It completes after the last result, and at once for an empty list.
 */
package com.lordeza.android.ui.subject

import app.model.Subject
import app.model.SubjectSearchResult
import com.lordeza.android.ui.common.TextHighlight
import rx.Observable
import rx.Subscriber

/**
 * Emits each found subject followed by its found messages, with the search text highlighted.
 */
internal class SubjectSearchSubscribe(private val presenter: SubjectPresenter,
                                      private val results: List<SubjectSearchResult>) : Observable.OnSubscribe<SubjectViewItem> {
    override fun call(subscriber: Subscriber<in SubjectViewItem>) {
        val text = presenter.searchText
        for (result in results) {
            // Rebuilds a Subject from the result, with the followed flag always false.
            val subject = Subject(result.id, result.name, result.description, result.seenCount, result.unreadCount,
                    false, result.owner, result.groups)
            val groups = result.groups.joinToString { it.title }
            subscriber.onNext(FoundSubjectDataViewItem(subject, result.owner.avatarUrl, result.name,
                    highlight(result.name, text), result.seenCount.toString(), groups, highlight(groups, text),
                    result.unreadCount))
            // Null messages add no message rows for that subject.
            result.messages?.forEach {
                subscriber.onNext(FoundSubjectMessageViewItem(subject, it.message, highlight(it.message, text),
                        presenter.formatDate(it.created)))
            }
        }
        subscriber.onCompleted()
    }

    private fun highlight(value: String, text: String): TextHighlight? {
        // Takes the first case-insensitive match only: value "Garden club" with text "CLUB" gives
        // start 7 and length 4, and no match gives null.
        val start = value.indexOf(text, ignoreCase = true)
        return if (start < 0) null else TextHighlight(start, text.length)
    }
}
