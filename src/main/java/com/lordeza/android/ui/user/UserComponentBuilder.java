/*
 * Declares an empty package-private class with no members.
 */
package com.lordeza.android.ui.user;

class UserComponentBuilder {
}
