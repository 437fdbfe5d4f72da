/*
 * Sets up the More screen: onCreate inflates the layout, looks up the four row layouts and the
 * version text, installs the toolbar as the support action bar with an up arrow, then attaches a
 * click listener to each row. Every listener, including the toolbar's FinishOnClickListener, is
 * given this activity.
 */
package com.lordeza.android.ui.more;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.appevents.internal.AppEventUtility;
import com.lordeza.android.app.R;

/**
 * Screen with four tappable rows, a text view filled from AppEventUtility.getAppVersion(), and a toolbar whose navigation
 * button closes the screen.
 */
public class MoreActivity extends AppCompatActivity {

    /**
     * Row containers looked up in onCreate; they stay null until then, so setClickListeners must
     * only run after the four findViewById calls.
     */
    RelativeLayout faqLayout;
    RelativeLayout contactUsLayout;
    RelativeLayout termsOfUseLayout;
    RelativeLayout privacyPolicyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        faqLayout = (RelativeLayout) findViewById(R.id.rlMoreFAQ);
        contactUsLayout = (RelativeLayout) findViewById(R.id.rlMoreContactUs);
        termsOfUseLayout = (RelativeLayout) findViewById(R.id.rlMoreTermsOfUse);
        privacyPolicyLayout = (RelativeLayout) findViewById(R.id.rlMorePrivacyPolicy);

        TextView version = findViewById(R.id.textView8);
        version.setText(AppEventUtility.getAppVersion());
        Toolbar tb = (Toolbar) findViewById(R.id.tbMore);
        tb.setTitle(R.string.left_menu_label_more);
        // setSupportActionBar has to come first so that getSupportActionBar returns the action bar
        // backed by tb and the up arrow is shown on this toolbar.
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tb.setNavigationOnClickListener(new FinishOnClickListener(this));
        setClickListeners();
    }

    /**
     * Gives each row its own listener object holding this activity.
     */
    private void setClickListeners() {
        faqLayout.setOnClickListener(new FaqClickListener(this));
        contactUsLayout.setOnClickListener(new ContactUsClickListener(this));
        termsOfUseLayout.setOnClickListener(new TermsOfUseClickListener(this));
        privacyPolicyLayout.setOnClickListener(new PrivacyPolicyClickListener(this));
    }
}
