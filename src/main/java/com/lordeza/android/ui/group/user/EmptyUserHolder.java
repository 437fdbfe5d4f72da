/*
 * Declares a package-private class with no fields or methods.
 */
package com.lordeza.android.ui.group.user;

class EmptyUserHolder {}
