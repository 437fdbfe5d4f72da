/*
 * Gson binds the jwt_token JSON key to the single token property.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class AuthTokenSocialDto(
    @SerializedName("jwt_token") val token: String,
)
