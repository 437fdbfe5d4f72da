/*
 * Friend request record holding the user, timestamps and an integer status code.
 */
package com.lordeza.android.api.dto

import java.util.Date

data class FriendRequestDto(
    val pk: String,
    val created: Date,
    val updated: Date,
    val user: UserDto,
    val status: Int
)
