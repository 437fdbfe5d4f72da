/*
 * Pairs a phone number with its code, sent as phone_number and confirm_code.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class SignInPhoneConfirmDto(
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("confirm_code")
    val confirmCode: String
)
