// Stand-in for the Facebook SDK's FacebookException (the served SDK can't start here: it needs the
// old support library and an app id). Thrown or handed to callbacks when Facebook sign-in fails.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
