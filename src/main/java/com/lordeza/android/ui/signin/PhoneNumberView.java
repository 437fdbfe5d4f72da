/*
 * Compound view that inflates a phone-number layout into itself, with setters for its flag image,
 * country code label, input hint and error label, and a getter for the typed number.
 */
package com.lordeza.android.ui.signin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.ButterKnife;

import com.lordeza.android.app.R;

import java.util.Locale;

public class PhoneNumberView extends FrameLayout {

  ImageView flagView;
  TextView codeLabel;
  AppCompatEditText phoneNumberInput;
  TextView errorLabel;

  public PhoneNumberView(Context context) {
    super(context);
    initViews();
  }

  public PhoneNumberView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public String getPhoneNumber() {
    return phoneNumberInput.getText().toString();
  }

  public void setCode(int phoneCode) {
    // Prefixes the code with a plus sign, so 44 becomes "+44"; the default locale decides which
    // digit characters appear.
    final String code = String.format(Locale.getDefault(), "+%d", phoneCode);
    codeLabel.setText(code);
  }

  public void setError(String error) {
    // Null and empty strings both hide the label and clear its text, so the label also gives up
    // its space.
    if (error == null || error.isEmpty()) {
      errorLabel.setVisibility(View.GONE);
      errorLabel.setText(null);
    } else {
      errorLabel.setVisibility(View.VISIBLE);
      errorLabel.setText(error);
    }
  }

  public void setFlag(@DrawableRes int flag) {
    this.flagView.setImageResource(flag);
  }

  public void setHint(String hint) {
    phoneNumberInput.setHint(hint);
  }

  private void initViews() {
    final LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.layout_phone_number_view, this);
    // Binding must follow the inflate, because it looks up the four child views by id and fails if
    // any of them is missing.
    ButterKnife.bind(this);
  }
}
