package com.lordeza.android.ui.chat

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.functions.Func1

internal object MessageTextMapper : Func1<d.b.a.c.f_2, ProcessDialogArgs> {

    override fun call(event: d.b.a.c.f_2): ProcessDialogArgs {
        // Converts the event value to a string and sets the flag to false.
        return ProcessDialogArgs(event.b().toString(), false)
    }
}
