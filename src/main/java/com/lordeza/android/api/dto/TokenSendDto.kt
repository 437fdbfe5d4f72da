/*
 * Outgoing device token: TokenDto's JSON keys without the id.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class TokenSendDto(
    @SerializedName("token_device") val deviceId: String,
    @SerializedName("token_notification") val token: String?
)
