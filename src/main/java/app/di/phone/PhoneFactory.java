/*
 * Returns a new DefaultValidator; PhoneInjector sets its phone utility separately.
 */
package app.di.phone;

import dagger.internal.Factory;

public final class PhoneFactory {
  public static DefaultValidator createPhone() {
    return new DefaultValidator();
  }
}
