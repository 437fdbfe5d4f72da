/*
 * Holds one friend-request record: string user and friend fields, an updated Date and an Int
 * status.
 */
package com.lordeza.android.api.dto

import java.util.Date

data class UserFriendRequestDto(val pk: String,
                                val updated: Date,
                                val user: String,
                                val friend: String,
                                val status: Int)
