/*
 * An Error subtype carrying only a message, with nothing added.
 */
package com.lordeza.android.ui.signup

internal class SignUpError(message: String): Error(message) {
}
