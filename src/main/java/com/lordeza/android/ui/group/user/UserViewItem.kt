/*
 * Display data for one list row. nameHighLight, when present, marks a range of name to colour.
 */
package com.lordeza.android.ui.group.user

import android.net.Uri
import com.lordeza.android.ui.common.TextHighlight

data class UserViewItem(
    val userId: String,
    val name: String,
    val nameHighLight: TextHighlight?,
    val avatarUri: Uri?,
    val isMe: Boolean
)
