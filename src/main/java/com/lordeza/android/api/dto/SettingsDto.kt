/*
 * Carries the single notifications flag, read and written by Gson under notifications.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class SettingsDto (
    @SerializedName("notifications")
    val notifications: Boolean
)
