package com.lordeza.android.ui.chat

import com.lordeza.android.ui.common.ProcessDialogArgs
import d.b.a.c.f_2
import i.b.o

object MessageItemMapper : o<f_2, ProcessDialogArgs> {
    /**
     * The message argument is the text of event.b(). The second argument is always false here.
     */
    override fun a(event: f_2): ProcessDialogArgs = ProcessDialogArgs(event.b().toString(), false)
}
