/*
 * Closes the settings screen: a tap on the toolbar's navigation icon calls finish on the stored
 * SettingsActivity.
 */
package com.lordeza.android.ui.settings;

import android.view.View;

class BackClickListener implements View.OnClickListener {

  final private SettingsActivity activity;

  BackClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.finish();
  }
}
