/*
 * Click handler for the terms of use entry. It looks up the address string when clicked and starts
 * an ACTION_VIEW intent for it from the MoreActivity it holds.
 */
package com.lordeza.android.ui.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lordeza.android.app.R;

/**
 * Opens the page in a browser.
 */
class TermsOfUseClickListener implements View.OnClickListener {
    final MoreActivity activity;

    TermsOfUseClickListener(MoreActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more__url__terms_of_use))));
    }
}
