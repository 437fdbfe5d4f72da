/*
 * Gson binds the snake_case JSON keys to these properties; the pk key fills the property named
 * token, while jwt_token fills JWTtoken.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class AuthTokenPhoneConfirmDto(
    @SerializedName("jwt_token") val JWTtoken: String,
    @SerializedName("pk") val token: String,
    @SerializedName("last_login") val lastLogin: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String
)
