/*
 * Gson uses the target_user, subject and message keys for these properties; subject and message
 * may be null, and report keeps its own name.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class ComplaintCreateDto(
    @SerializedName("target_user") val userToComplaintId: String,
    @SerializedName("subject") val subjectId: String?,
    @SerializedName("message") val messageId: String?,
    val report: String
)
