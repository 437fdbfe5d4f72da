/*
 * Immutable pair of a dialog message and a flag saying whether the user may dismiss it.
 */
package com.lordeza.android.ui.common;

public class ProcessDialogArgs {

    private final String text;
    private final boolean dismissable;

    public ProcessDialogArgs(String text, boolean dismissable) {
        this.text = text;
        this.dismissable = dismissable;
    }

    public String getText() {
        return text;
    }

    public boolean isDismissable() {
        return dismissable;
    }
}
