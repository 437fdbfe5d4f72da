/*
 * Screen where the user enters a verification code for a phone number passed in the launching
 * intent. It implements the sign-in view callbacks, and the click listeners it installs call
 * SignInPresenter to verify the code or request a new one. The user sees results as a progress
 * dialog, error dialogs, a toast or navigation to sign-up. close() and the cancel listener end the
 * screen with different result codes.
 */
package com.lordeza.android.ui.code_confirm;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.FacebookException;
import com.google.android.material.textfield.TextInputEditText;
import com.lordeza.android.app.AppComponent;
import com.lordeza.android.app.R;
import com.lordeza.android.ui.common.BasePresenterActivity;
import com.lordeza.android.ui.common.CommonProcessDialogFragment;
import com.lordeza.android.ui.common.ErrorDialogFragment;
import com.lordeza.android.ui.signin.SignInView;
import com.lordeza.android.ui.signin.SignInPresenter;
import com.lordeza.android.ui.signup.SignUpActivity;

import java.util.List;

import app.error.ConnectionError;
import app.error.RequestError;
import app.model.Country;
import app.image.Navigator;

public class CodeConfirmActivity extends BasePresenterActivity<SignInPresenter> implements SignInView {
  /**
   * Stays empty until onCreate reads the "phone" extra; the click listeners read this field
   * directly.
   */
  String phoneNumber = "";
  Toolbar toolbar;
  TextInputEditText etCode;
  RelativeLayout sendCode;
  TextView confirmProblem;
  Button next;

  @Override
  public void close() {
    // CancelClickListener uses 101 so the caller can tell the two apart.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void hideProgress() {
    // Tag 100 pairs this with showProgress.
    CommonProcessDialogFragment.dismiss(getSupportFragmentManager(), 100);
  }

  @Override
  public void savePhoneNumber(String phoneNumber) {
    // apply() writes asynchronously to the private "mPrefs" file under the key "phone_number".
    getSharedPreferences("mPrefs", MODE_PRIVATE)
        .edit()
        .putString("phone_number", phoneNumber)
        .apply();
  }

  @Override
  public void showProgress() {
    CommonProcessDialogFragment.show(getSupportFragmentManager(), 100, R.string.common__label__one_moment);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_code_confirm);
    // Uses the bound toolbar, so CodeConfirmActivity_ViewBinding must have set the view fields by
    // this point.
    toolbar.setTitle(R.string.left_menu__label__sign_in);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // getExtras() must be non-null; if the "phone" key is absent, an empty string is used.
    phoneNumber = getIntent().getExtras().getString("phone", "");
    dismissLocationDisabledDialog();
    // The presenter is set after the listeners are installed; the listeners fetch it only when a
    // click happens.
    setPresenter(new SignInPresenter((AppComponent) getApplicationContext(), this));
  }

  /**
   * Installs the click listeners: the send-code area and the next button both verify the entered
   * code, and the problem link requests a new code.
   */
  private void dismissLocationDisabledDialog() {

    toolbar.setNavigationOnClickListener(new CancelClickListener(this));
    sendCode.setOnClickListener(new com.lordeza.android.ui.code_confirm.SendCodeClickListener(this));
    confirmProblem.setOnClickListener(new com.lordeza.android.ui.code_confirm.ConfirmProblemClickListener(this));
    next.setOnClickListener(new com.lordeza.android.ui.code_confirm.NextClickListener(this));
  }

  @Override
  public void showCountryCode(Country country) {

  }

  @Override
  public void showCountryCodes(List<Country> list) {

  }

  /**
   * A FacebookException selects the Facebook message; any other error falls back to the
   * email-and-password message.
   */
  private int getErrorMessageRes(Throwable error) {
    if (error instanceof FacebookException) {
      return R.string.sign_in__error__can_not_sign_in_through_fb;
    }
    return R.string.sign_in__error__check_email_and_password;
  }

  @Override
  public void showPhone(String phone) {

  }

  @Override
  public void navigateToCode(String phone) {

  }

  @Override
  public void openSignUp(String phone, String code) {
    // Passes the phone and the code to SignUpActivity under its companion's extra keys and
    // requests a result with code 100.
    Intent intent = new Intent(this, SignUpActivity.class);
    intent.putExtra(SignUpActivity.Companion.getExtraPhone(), phone);
    intent.putExtra(SignUpActivity.Companion.getExtraCode(), code);
    startActivityForResult(intent, 100);
  }

  @Override
  public void showError(Throwable error) {
    // Example: a RequestError whose isAttemptsExceeded() is true shows the phone-requests message,
    // while a RequestError with neither flag set, or any other non-connection error, goes through
    // getErrorMessageRes. Every dialog uses tag 101.
    if ((error instanceof ConnectionError)) {
      Navigator.showConnectionError(this);
    } else if (!(error instanceof RequestError)) {
      ErrorDialogFragment.Companion.show(getSupportFragmentManager(), 101, getErrorMessageRes(error), R.string.common__label__ok);
    } else {
      RequestError requestError = (RequestError) error;
      if (requestError.isOtpRequestLimited() || requestError.isAttemptsExceeded()) {
        ErrorDialogFragment.Companion.show(getSupportFragmentManager(), 101, R.string.sign_in_error_phone_requests, R.string.common__label__ok);
      } else {
        ErrorDialogFragment.Companion.show(getSupportFragmentManager(), 101, getErrorMessageRes(error), R.string.common__label__ok);
      }
    }
  }

  @Override
  public void showMessage(int title, String... args) {
    // title and args are not used; the toast text is always the same.
    Toast.makeText(this, R.string.confirm_code_label_new_code, Toast.LENGTH_SHORT).show();
  }
}
