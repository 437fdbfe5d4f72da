/*
 * Orders messages newest first by comparing their dates in reverse.
 */
package com.lordeza.android.ui.chat

import app.model.Message

class MessageTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T) = compareValues((o2 as Message).date, (o1 as Message).date)
}
