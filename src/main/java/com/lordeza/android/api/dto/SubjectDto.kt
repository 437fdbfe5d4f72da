/*
 * Gson-mapped subject with the same keys as SubjectDetailsDto, except groups hold the lighter
 * GroupDto instead of GroupDetailsDto.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class SubjectDto(
    val pk: String,
    val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("number_of_views") val seenCount: Int,
    @SerializedName("unread_messages_count") val unreadCount: Int,
    @SerializedName("is_bookmarked") val isBookmarked: Boolean,
    val owner: UserDto,
    val groups: List<GroupDto>,
)
