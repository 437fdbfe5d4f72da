package com.lordeza.android.ui.subject

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.functions.Func1

/**
 * The title field lost focus: its text, with errors to be shown.
 */
internal class TitleTextMapper(private val activity: SubjectCreateActivity) : Func1<Boolean, ProcessDialogArgs> {
    override fun call(hasFocus: Boolean): ProcessDialogArgs {
        return ProcessDialogArgs(activity.mTitleInput.text.toString(), true)
    }
}
