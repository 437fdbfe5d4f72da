/*
 * Holds three required, non-null string values for a picture.
 */
package com.lordeza.android.api.dto

data class PictureDto(
    val s: String,
    val m: String,
    val l: String
)
