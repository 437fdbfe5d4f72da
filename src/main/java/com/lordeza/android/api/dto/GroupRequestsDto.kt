/*
 * Request linking a user to a full GroupDetailsDto; its status is a string, unlike
 * FriendRequestDto's integer.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

data class GroupRequestsDto (
    val pk: String,
    val created: Date,
    val updated: Date,
    val user: UserDto,
    val group: GroupDetailsDto,
    @SerializedName("status") val status: String
)
