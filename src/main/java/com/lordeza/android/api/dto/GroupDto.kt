/*
 * Minimal group entry: identifier, title, a follow flag read from is_followed, and kind.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class GroupDto(
    val pk: String,
    val title: String,
    @SerializedName("is_followed") val isFollowed: Boolean,
    @SerializedName("kind") val kind: String
)
