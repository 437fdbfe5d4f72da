package com.lordeza.android.ui.subject

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.functions.Func1

/**
 * A title edit, not yet to be reported as an error.
 */
internal object ToViewModelMapper : Func1<CharSequence, ProcessDialogArgs> {
    override fun call(text: CharSequence): ProcessDialogArgs {
        return ProcessDialogArgs(text.toString(), false)
    }
}
