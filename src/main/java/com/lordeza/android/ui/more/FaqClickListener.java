/*
 * Click handler for the FAQ entry. It reads the address from string resources on each click and
 * starts an ACTION_VIEW intent through the activity it holds.
 */
package com.lordeza.android.ui.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lordeza.android.app.R;

/**
 * Opens the page in a browser.
 */
class FaqClickListener implements View.OnClickListener {
    final MoreActivity activity;

    FaqClickListener(MoreActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more__url__faq))));
    }
}
