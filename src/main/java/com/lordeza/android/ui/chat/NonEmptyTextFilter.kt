/*
 * Passes only args whose text has at least one character; text of spaces only still passes.
 */
package com.lordeza.android.ui.chat

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.functions.Func1

internal object NonEmptyTextFilter : Func1<ProcessDialogArgs, Boolean> {

    override fun call(args: ProcessDialogArgs): Boolean {
        return args.text.length > 0
    }
}
