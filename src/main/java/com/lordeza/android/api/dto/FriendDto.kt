/*
 * Gson binds the snake_case keys to these friend fields; only pk and firstName are declared
 * non-null, and picture may be absent.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class FriendDto(
    val pk: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String?,
    val email: String?,
    @SerializedName("phone_number") val phone : String?,
    val picture: PictureDto?
)
