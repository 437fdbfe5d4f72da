/*
 * One message with its key, text, creation date, and nullable owner and picture.
 */
package com.lordeza.android.api.dto

import java.util.Date

data class MessageDto(
    val pk: String,
    val message: String,
    val created: Date,
    val owner: UserDto?,
    val picture: PictureDto? = null
)
