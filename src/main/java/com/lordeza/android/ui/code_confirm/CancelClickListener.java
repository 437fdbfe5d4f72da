/*
 * Toolbar navigation handler that finishes the activity with result code 101, which the caller can
 * tell apart from RESULT_OK.
 */
package com.lordeza.android.ui.code_confirm;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final CodeConfirmActivity activity;

    CancelClickListener(CodeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(101);
        activity.finish();
    }
}
