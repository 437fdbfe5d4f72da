/*
 * Immutable value holding a group id, a group name and a user name.
 */
package com.lordeza.android.service.fcm.events

data class GroupRequestNewEvent(
    val groupId: String,
    val groupName: String,
    val userName: String,
)
