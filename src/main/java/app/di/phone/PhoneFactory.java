package app.di.phone;

import e.a.a_2;

public final class PhoneFactory implements a_2<DefaultValidator> {
  public static DefaultValidator createPhone() {
    // phoneUtil stays unset until PhoneInjector.injectPhoneUtil runs on this instance.
    return new DefaultValidator();
  }
}
