/*
 * Holds one phone number, serialized by Gson under the key phone_number.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class SignInPhoneDto (
    @SerializedName("phone_number")
    val phone: String
)
