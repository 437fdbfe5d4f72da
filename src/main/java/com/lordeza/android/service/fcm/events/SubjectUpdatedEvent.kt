/*
 * Wraps one subject id as a data class that is compared by value and is Java-serializable.
 */
package com.lordeza.android.service.fcm.events

import java.io.Serializable

data class SubjectUpdatedEvent(
    val subjectId: String,
) : Serializable
