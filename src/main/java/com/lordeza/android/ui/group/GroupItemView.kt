/*
 * Row model for the group list, identified by id alone.
 */
package com.lordeza.android.ui.group

import com.lordeza.android.ui.common.TextHighlight

data class GroupItemView(
    val id: String, val owner: Boolean, val title: String,
    val titleHighlight: TextHighlight?, var selected: Boolean, val picture: String,
    var isFollowed: Boolean, val kind: String?, val status: String?, val showFollowed: Boolean
) {

    /**
     * Equality and hashCode use only id. Toggling the mutable selected or isFollowed flags
     * therefore leaves an item equal to, and hashed like, its earlier state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as GroupItemView
        return id == other.id
    }

    override fun hashCode() = id.hashCode()
}
