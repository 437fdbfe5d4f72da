/*
 * Serializable range given as start and count. The end is derived as from + count, so from 3 with
 * count 4 gives end 7.
 */
package com.lordeza.android.ui.common

import java.io.Serializable

data class TextHighlight(val from: Int, val count: Int) : Serializable {

    val end: Int
        get() = from + count

    override fun toString(): String {
        return "TextHighLight(from=$from, count=$count)"
    }
}
