/*
 * Binds the dialog fragment's message TextView from the inflated view and clears it again on
 * unbind; an instance binds one target once and can be unbound only once.
 */
package com.lordeza.android.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordeza.android.app.R;

public class CommonProcessDialogFragment_ViewBinding implements Unbinder {
    private CommonProcessDialogFragment target;

    public CommonProcessDialogFragment_ViewBinding(CommonProcessDialogFragment target, View source) {
        this.target = target;

        target.messageLabel = Utils.findRequiredViewAsType(source, R.id.common_process_dialog__label__message, "field 'messageLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonProcessDialogFragment target = this.target;
        // Unbinding a second time throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageLabel = null;
    }
}
