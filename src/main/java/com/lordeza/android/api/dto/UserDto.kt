/*
 * Gson-mapped user payload. @SerializedName maps the snake_case JSON keys onto the Kotlin
 * properties. Only pk and firstName are declared non-null; every other field may be null.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class UserDto(val pk: String,
                   @SerializedName("first_name") val firstName: String,
                   @SerializedName("last_name") val lastName: String?,
                   @SerializedName("phone_number") val phone: String?,
                   val email: String?,
                   val picture: PictureDto?,
                   @SerializedName("is_confirmed") val isConfirmed: Boolean?,
                   @SerializedName("jwt_token") val apiToken: String?,
                   @SerializedName("friendship_request") val friendshipRequest: UserFriendRequestDto?)
