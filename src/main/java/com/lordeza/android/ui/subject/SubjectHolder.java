/*
 * Declares SubjectHolder, a package-private class with no declared members.
 */
package com.lordeza.android.ui.subject;

class SubjectHolder {
}
