/*
 * Immutable pair of a group id and a user id, compared by value.
 */
package com.lordeza.android.service.fcm.events

data class GroupRequestChangedEvent(
    val groupId: String,
    val userId: String,
)
