/*
 * Maps an error response body with Gson, where each field is nullable and stays null when its JSON
 * key is absent.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

/**
 * detail is a single string and the rest are string lists, and the title and area keys fill the
 * groupCreation fields.
 */
data class RequestErrorDto(
    @SerializedName("email")
    val email: List<String>?,
    @SerializedName("message")
    val message: List<String>?,
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("non_field_errors")
    val nonFieldErrors: List<String>?,
    @SerializedName("phone_number")
    val phoneNumberError: List<String>?,
    @SerializedName("title")
    val groupCreationError: List<String>?,
    @SerializedName("area")
    val groupCreationAreaError: List<String>?
)
