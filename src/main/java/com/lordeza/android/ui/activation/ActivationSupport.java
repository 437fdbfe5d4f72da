/*
 * Declares an empty package-private class with no members at all.
 */
package com.lordeza.android.ui.activation;

class ActivationSupport {
}
