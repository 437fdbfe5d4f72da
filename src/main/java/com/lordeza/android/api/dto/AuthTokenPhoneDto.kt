/*
 * Gson writes and reads the phone property under the phone_number key.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class AuthTokenPhoneDto(
    @SerializedName("phone_number") val phone: String,
)
