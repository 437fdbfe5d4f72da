/*
 * Payload for creating a group; Gson serializes each field under its annotated key, with pk
 * allowed to be null.
 */
package com.lordeza.android.api.dto

import app.model.Polygon
import com.google.gson.annotations.SerializedName

data class GroupCreateDto(
    val pk: String?,
    @SerializedName("title") val title:String,
    @SerializedName("description")val description: String?,
    @SerializedName("area") val area: Polygon,
    @SerializedName("kind") val kind: String
)
