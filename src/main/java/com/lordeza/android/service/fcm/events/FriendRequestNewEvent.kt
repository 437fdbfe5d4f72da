/*
 * Immutable data holder for a single request id, compared by value.
 */
package com.lordeza.android.service.fcm.events

data class FriendRequestNewEvent(
    val requestId: String,
)
