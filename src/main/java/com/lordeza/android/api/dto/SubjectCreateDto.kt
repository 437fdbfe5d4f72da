/*
 * Subject creation payload where pk may be null and bookmarked defaults to true, sent as
 * is_bookmarked.
 */
package com.lordeza.android.api.dto

import com.google.gson.annotations.SerializedName

data class SubjectCreateDto (
    val pk: String?,
    val title: String,
    val description: String,
    val groups: List<String>,
    @SerializedName("is_bookmarked")
    val bookmarked: Boolean = true
)
