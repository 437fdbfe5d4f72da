/*
 * Click listener that closes the MoreActivity it was built with; MoreActivity attaches it to its
 * toolbar's navigation button.
 */
package com.lordeza.android.ui.more;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final MoreActivity activity;

    FinishOnClickListener(MoreActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
