/*
 * Search-result subject: unread count comes from count_of_unread_messages, not
 * unread_messages_count, there is no bookmark flag, and messages may be null.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class SubjectSearchResultDto(
    val pk: String,
    val title: String,
    val description: String,
    @SerializedName("number_of_views") val seenCount: Int,
    @SerializedName("count_of_unread_messages") val unreadCount: Int,
    val owner: UserDto,
    val groups: List<GroupDto>,
    val messages: List<SubjectMessagesResultDto>?
)
