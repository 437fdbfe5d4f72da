package com.lordeza.android.ui.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lordeza.android.app.R;

/**
 * Opens an email to the support address in the user's mail app.
 */
class ContactUsClickListener implements View.OnClickListener {
    final MoreActivity activity;

    ContactUsClickListener(MoreActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.more__email__contact_us))));
    }
}
