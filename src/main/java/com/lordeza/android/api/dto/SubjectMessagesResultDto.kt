/*
 * A message listed in a subject search result, with created read as a Date.
 */
package com.lordeza.android.api.dto

import java.util.Date

data class SubjectMessagesResultDto(
    val pk: String,
    val message: String,
    val created: Date,
)
