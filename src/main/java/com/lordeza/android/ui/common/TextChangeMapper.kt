package com.lordeza.android.ui.common

import d.b.a.c.f_2
import i.b.o

internal object TextChangeMapper : o<f_2, ProcessDialogArgs> {

    /**
     * Text changes carry flag false, unlike TextValueMapper, which sets true.
     */
    override fun a(event: f_2): ProcessDialogArgs {
        return ProcessDialogArgs(event.b().toString(), false)
    }
}
