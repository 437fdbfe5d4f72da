/*
 * Plain text holder whose text starts as null.
 */
package com.lordeza.android.ui.chat

class TextHolderImpl : TextHolder {
    override var text: String? = null
}
