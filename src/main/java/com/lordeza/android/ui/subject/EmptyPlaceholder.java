/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.lordeza.android.ui.subject;

class EmptyPlaceholder {
}
