package com.lordeza.android.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lordeza.android.app.AppComponent;
import com.lordeza.android.app.R;
import com.lordeza.android.ui.common.BasePresenterActivity;

public class SettingsActivity extends BasePresenterActivity<NotificationSettingsPresenter>
    implements SettingsContract {

  SwitchCompat notificationSwitch;
  Toolbar toolbar;
  View loadingView;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
    // The application context is cast to AppComponent, so the Application class must implement it
    // or this throws ClassCastException.
    final NotificationSettingsPresenter presenter =
        new NotificationSettingsPresenter((AppComponent) getApplicationContext(), this);
    setPresenter(presenter);

    notificationSwitch = (SwitchCompat) findViewById(R.id.swSettingsNotifications);
    toolbar = (Toolbar) findViewById(R.id.tbSettings);
    loadingView = findViewById(R.id.loading_view);

    // The loading view stays up until the presenter first calls setNotificationsChecked.
    loadingView.setVisibility(View.VISIBLE);

    toolbar.setTitle(R.string.left_menu_label_settings);
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationOnClickListener(new BackClickListener(this));
    getPresenter().toggleNotifications();
  }

  /**
   * The first call hides the loading view, shows the switch and sets its state before attaching
   * the listener, so the loaded value never reaches updateNotificationState. Later calls detach
   * the listener while they set the switch, so a restored value is not sent again either.
   */
  public void setNotificationsChecked(boolean checked) {
    if (loadingView.getVisibility() == View.VISIBLE) {
      loadingView.setVisibility(View.GONE);
      notificationSwitch.setVisibility(View.VISIBLE);
      notificationSwitch.setChecked(checked);
      initNotificationListener();
    } else {
      notificationSwitch.setOnCheckedChangeListener(null);
      notificationSwitch.setChecked(checked);
      initNotificationListener();
    }
  }

  public void showMessage(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  private void initNotificationListener() {
    notificationSwitch.setOnCheckedChangeListener(new NotificationCheckListener(this));
  }
}
