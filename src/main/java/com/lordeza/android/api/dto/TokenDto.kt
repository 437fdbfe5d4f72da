/*
 * Device token record whose JSON pk maps to id; token may be null.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class TokenDto(
    @SerializedName("pk") val id: String,
    @SerializedName("token_device") val deviceId: String,
    @SerializedName("token_notification") val token: String?
)
