/*
 * Immutable data holder for one friend id string, compared by value.
 */
package com.lordeza.android.service.fcm.events

data class FriendNewEvent(
    val friendId: String,
)
