/*
 * A DialogFragment whose dialog has no title bar and cannot be dismissed by a back press or an
 * outside touch.
 */
package com.lordeza.android.ui.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

public class NonCancelableDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Make the dialog not cancelable
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // DialogFragment applies its own cancelable flag to the dialog it manages, so this keeps
        // the two in step.
        setCancelable(false);
        return dialog;
    }
}
