/*
 * On each Boolean, reads the title field's current text and wraps it in ProcessDialogArgs with the
 * flag true; the Boolean's value is ignored.
 */
package com.lordeza.android.ui.group.create

import com.google.android.material.textfield.TextInputEditText
import com.lordeza.android.app.R.id as ViewIds
import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.functions.Func1

internal class TitleInputMapper(private val fragment: GroupCreateFormFragment) : Func1<Boolean, ProcessDialogArgs> {
    override fun call(t: Boolean): ProcessDialogArgs {
        // requireView throws if the fragment's view has not been created.
        val titleInput = fragment.requireView().findViewById<TextInputEditText>(
                ViewIds.group_create__input__title)
        val text = titleInput.text.toString()

        return ProcessDialogArgs(text, true)
    }
}
