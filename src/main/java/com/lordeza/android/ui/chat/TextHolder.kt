/*
 * Anything holding a mutable, nullable text value.
 */
package com.lordeza.android.ui.chat

interface TextHolder {
    var text: String?
}
