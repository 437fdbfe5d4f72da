package com.lordeza.android.ui.common

import android.content.DialogInterface

internal
class ErrorButtonClickListener
internal constructor(private val fragment: ErrorDialogFragment): DialogInterface.OnClickListener {
    override
    fun onClick(dialog: DialogInterface?, which: Int) {
        // Reports the click with the id passed to show, and only to a host that implements
        // FragmentStateListener.
        if (fragment.activity is FragmentStateListener) {
            (fragment.activity as FragmentStateListener).onFragmentRemoved(
                ErrorDialogFragment.getErrorId(fragment),
                fragment
            )
        }
    }
}
