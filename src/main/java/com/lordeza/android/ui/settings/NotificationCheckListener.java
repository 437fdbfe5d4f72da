/*
 * Reacts to the notification switch being toggled by calling updateNotificationState on the
 * activity's presenter, cast to NotificationSettingsPresenter; the new checked value passed in is
 * not used.
 */
package com.lordeza.android.ui.settings;

import android.widget.CompoundButton;

class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

  final private SettingsActivity activity;

  NotificationCheckListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    ((NotificationSettingsPresenter) activity.getPresenter()).updateNotificationState();
  }
}
