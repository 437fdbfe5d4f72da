/*
 * Wraps a single integer count of friend requests for deserialization.
 */
package com.lordeza.android.api.dto

data class FriendRequestsCountDto(
    val count: Int
)
