/*
 * Wraps one page of results with a total count and nullable next and previous strings.
 */
package com.lordeza.android.api.dto

data class PaginableResponse<T>(
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: List<T>
)
