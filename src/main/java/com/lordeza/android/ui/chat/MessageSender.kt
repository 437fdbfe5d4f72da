/*
 * Sender kinds for chat items, each with its own integer code.
 */
package com.lordeza.android.ui.chat

enum class MessageSender(val code: Int){
    ME(code = 10),
    ME_WITH_PICTURE(code = 11),
    OTHER(code = 20),
    OTHER_WITH_PICTURE(code = 21)
}
