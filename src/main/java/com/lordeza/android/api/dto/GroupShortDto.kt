/*
 * Group summary with a picture but no owner or area; kind, description and requestedStatus all
 * accept null here.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class GroupShortDto (
    val pk : String,
    val title : String,
    val description: String?,
    val picture: PictureDto,
    @SerializedName("is_followed") val isFollowed: Boolean,
    @SerializedName("kind") val kind: String?,
    @SerializedName("requested_status") val requestedStatus: String?
)
