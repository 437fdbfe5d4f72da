/*
 * Pair of subject and message ids, compared by value and Java-serializable.
 */
package com.lordeza.android.service.fcm.events

import java.io.Serializable

data class MessageNewEvent(
    val subjectId: String,
    val messageId: String,
) : Serializable
