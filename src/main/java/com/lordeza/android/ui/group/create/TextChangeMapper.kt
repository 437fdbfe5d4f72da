package com.lordeza.android.ui.group.create

import com.lordeza.android.ui.common.ProcessDialogArgs
import d.b.a.c.f_2
import i.b.o

/**
 * Maps each text change to its current text, with the flag set to false.
 */
internal object TextChangeMapper : o<f_2, ProcessDialogArgs> {
    override fun a(t: f_2): ProcessDialogArgs =
            ProcessDialogArgs(t.b().toString(), false)
}
