/*
 * Full group record with owner, picture and polygon area; Gson reads the snake_case keys
 * is_followed and requested_status, and description and requestedStatus may be null.
 */
package com.lordeza.android.api.dto

import app.model.Polygon
import com.google.gson.annotations.SerializedName

data class GroupDetailsDto(
    val pk: String,
    val title: String,
    val description: String?,
    val area: Polygon,
    val owner: UserDto,
    val picture: PictureDto,
    @SerializedName("is_followed") val isFollowed: Boolean,
    @SerializedName("kind") val kind: String,
    @SerializedName("requested_status") val requestedStatus: String?
)
