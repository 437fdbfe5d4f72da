/*
 * Sends the token as access_token, and provider defaults to facebook when omitted.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class SignInSocialDto(
    @SerializedName("access_token")
    val token: String,
    val provider: String = "facebook"
)
