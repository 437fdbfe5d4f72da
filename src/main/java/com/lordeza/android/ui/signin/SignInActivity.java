/*
 * Sign-in screen where the user picks a country code, enters a phone number or starts a Facebook
 * login; it forwards those actions to SignInPresenter. onCreate wires the views, creates the
 * Facebook CallbackManager and sets the presenter, and the SignInView methods then update the
 * screen. Code confirmation and sign-up run as child activities under request code 100. In
 * onActivityResult, their results decide whether this screen closes, stays open or cancels.
 */
package com.lordeza.android.ui.signin;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import app.error.ConnectionError;
import app.error.RequestError;
import app.model.Country;
import app.image.Navigator;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.lordeza.android.app.AppComponent;
import com.lordeza.android.app.R;
import com.lordeza.android.ui.code_confirm.CodeConfirmActivity;
import com.lordeza.android.ui.common.BasePresenterActivity;
import com.lordeza.android.ui.common.CommonProcessDialogFragment;
import com.lordeza.android.ui.common.ErrorDialogFragment;
import com.lordeza.android.ui.signup.SignUpActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Screen for user to sign in with a phone number or a Facebook profile.
 */
public class SignInActivity extends BasePresenterActivity<SignInPresenter> implements SignInView {

  /**
   * Filled by SignInActivity_ViewBinding; onCreate uses these fields right after setContentView,
   * so they must be bound by then.
   */
  View mFacebookLoginButton;
  RelativeLayout mConfirmButton;
  PhoneNumberView phoneNumberView;
  Toolbar toolbar;

  TextView links;
  Button next;

  private CallbackManager facebookCallbackManager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sign_in);

    toolbar.setTitle(R.string.left_menu__label__sign_in);
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Makes a tap on phoneNumberView ask the presenter to load country codes; getPresenter runs
    // only at tap time, after the presenter has been set.
    isLocationEnabled();

    // Creates the CallbackManager that onActivityResult always forwards to, so it must exist
    // before any result arrives.
    dismissLocationRequiredDialog();

    links.setMovementMethod(LinkMovementMethod.getInstance());

    dismissLocationDisabledDialog();

    // The presenter is set last; the listeners attached above reach it only when clicked.
    setPresenter(new SignInPresenter((AppComponent) getApplicationContext(), this));
  }

  /**
   * A FacebookException maps to the Facebook message; any other error, including a RequestError,
   * gets the email and password message.
   */
  private int errorMessageId(Throwable error) {
    if (error instanceof FacebookException) {
      return R.string.sign_in__error__can_not_sign_in_through_fb;
    }

    return R.string.sign_in__error__check_email_and_password;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Both CodeConfirmActivity and SignUpActivity use request code 100. RESULT_OK closes this
    // screen with OK, 101 only hides the progress dialog, and any other code, such as
    // RESULT_CANCELED, cancels and finishes.
    if (requestCode == 100) {
      switch (resultCode) {
        case RESULT_OK:
          close();
          break;
        case 101:
          hideProgress();
          break;
        default:
          setResult(RESULT_CANCELED);
          finish();
          break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);

    // Every result, whatever its request code, is also passed to the Facebook CallbackManager so
    // that a Facebook login can complete.
    facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void showProgress() {
    // Show and dismiss pass the same id, 100, so they act on the same dialog.
    CommonProcessDialogFragment.show(getSupportFragmentManager(), 100,
        R.string.common__label__one_moment);
  }

  @Override public void hideProgress() {
    CommonProcessDialogFragment.dismiss(getSupportFragmentManager(), 100);
  }

  private void dismissLocationRequiredDialog() {
    facebookCallbackManager = CallbackManager.Factory.create();
  }

  private void dismissLocationDisabledDialog() {
    toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

    mConfirmButton.setOnClickListener(new ConfirmClickListener(this));

    next.setOnClickListener(new NextClickListener(this));
  }

  @Override public void close() {
    setResult(RESULT_OK);
    finish();
  }

  @Override public void showError(Throwable throwable) {
    // An OTP-limited RequestError gets its own message, a ConnectionError goes to
    // Navigator.showConnectionError, and everything else goes through errorMessageId; every dialog
    // uses id 101.
    if (throwable instanceof RequestError) {
      if (((RequestError) throwable).isOtpRequestLimited()) {
        ErrorDialogFragment.Companion.show(getSupportFragmentManager(), 101,
            R.string.sign_in_error_phone_requests, R.string.common__label__ok);
      } else {
        ErrorDialogFragment.Companion.show(getSupportFragmentManager(), 101,
            errorMessageId(throwable), R.string.common__label__ok);
      }
    } else if (throwable instanceof ConnectionError) {
      Navigator.showConnectionError(this);
    } else {
      ErrorDialogFragment.Companion.show(getSupportFragmentManager(), 101,
          errorMessageId(throwable), R.string.common__label__ok);
    }
  }

  /**
   * Runs from the Facebook button click wired in SignInActivity_ViewBinding, with permissions from
   * R.array.facebook_permissions. The callback is registered here, not in onCreate, because
   * LoginManager throws while the Facebook SDK is not initialized; the phone sign-in does not need
   * it, and a Facebook failure shows the Facebook error.
   */
  public void onFacebookSignInButtonClick() {
    try {
      LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookLoginCallback(this));
      LoginManager.getInstance()
          .logInWithReadPermissions(this, Arrays.asList(getResources().getStringArray(R.array.facebook_permissions)));
    } catch (FacebookException e) {
      getPresenter().onFacebookError(e);
    }
  }

  @Override public void showCountryCode(Country countryCode) {
    // The flag drawable is looked up for the country, and its numeric value becomes the code
    // label, so 1 shows as "+1".
    phoneNumberView.setFlag(CountryCodeFlagsKt.getFlagId(countryCode, this));
    phoneNumberView.setCode(countryCode.getValue());
  }

  @Override public void showCountryCodes(List<Country> codes) {
    CountryCodePicker.Companion.show(this, codes,
        country -> getPresenter().selectCountryCode(country));
  }

  @Override public void navigateToCode(String phone) {
    final Intent intent = new Intent(this, CodeConfirmActivity.class);
    // The number travels under the "phone" extra, and the result returns to onActivityResult as
    // request 100.
    intent.putExtra("phone", phone);
    startActivityForResult(intent, 100);
  }

  @Override public void openSignUp(String initialCode, String phoneHint) {
    final Intent intent = new Intent(this, SignUpActivity.class);
    intent.putExtra(SignUpActivity.Companion.getExtraInitialCode(), initialCode);
    intent.putExtra(SignUpActivity.Companion.getExtraPhoneHint(), phoneHint);
    startActivityForResult(intent, 100);
  }

  @Override public void showMessage(@StringRes int resId, String... args) {
    // A zero resId clears the error; otherwise args fill the string's format placeholders, and the
    // cast passes them as the argument array itself.
    if (resId != 0) {
      phoneNumberView.setError(getString(resId, (Object[]) args));
    } else {
      phoneNumberView.setError(null);
    }
  }

  @Override public void showPhone(String phone) {
    // The phone number is shown as a hint rather than as entered text, so getPhoneNumber does not
    // return it.
    phoneNumberView.setHint(phone);
  }

  private void isLocationEnabled() {
    phoneNumberView.setOnClickListener(view -> getPresenter().loadCountryCodes());
  }
  @Override public void savePhoneNumber(String phone) {
  }
}
