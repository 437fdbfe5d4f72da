/*
 * Strips surrounding whitespace from filter text, so " ab " becomes "ab".
 */
package com.lordeza.android.ui.group.user

internal object TrimFilterMapper {

    fun trimString(filterValue: String) = filterValue.trim()
}
