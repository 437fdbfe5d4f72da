/*
 * Empty package-private class that declares no fields or methods.
 */
package com.lordeza.android.ui.signin;

class SignInStub {
}
